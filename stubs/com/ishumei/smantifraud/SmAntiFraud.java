// Stand-in for the ShuMei anti-fraud SDK (com.ishumei.smantifraud): only the members the app calls.
// Without the vendor's service, create() gives a plain per-install device id (a random UUID kept in
// the app's SharedPreferences) and hands it to the registered server-id callback on the calling thread.
package com.ishumei.smantifraud;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.Set;
import java.util.UUID;

public final class SmAntiFraud {
    private static final String PREFS = "smantifraud";
    private static final String KEY_DEVICE_ID = "device_id";

    private static volatile IServerSmidCallback serverIdCallback;

    private SmAntiFraud() {
    }

    public interface IServerSmidCallback {
        void onSuccess(String boxId);

        void onError(int errCode);
    }

    public static class SmOption {
        private String organization;
        private String appId;
        private String publicKey;
        private Set<String> notCollect;

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }

        public void setNotCollect(Set<String> notCollect) {
            this.notCollect = notCollect;
        }
    }

    public static void registerServerIdCallback(IServerSmidCallback callback) {
        serverIdCallback = callback;
    }

    public static boolean create(Context context, SmOption option) {
        String id;
        synchronized (SmAntiFraud.class) {
            SharedPreferences sp = context.getApplicationContext()
                    .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            id = sp.getString(KEY_DEVICE_ID, null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                sp.edit().putString(KEY_DEVICE_ID, id).apply();
            }
        }
        IServerSmidCallback callback = serverIdCallback;
        if (callback != null) {
            callback.onSuccess(id);
        }
        return true;
    }
}
