// Stand-in for the moge web-ad SDK (com.moge.webutil.WebAdSDK): test mode, no network. init records
// the config and posts Callback.onSuccess on the main looper, or onFail when the company id is empty.
package com.moge.webutil;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class WebAdSDK {
    private static final WebAdSDK INSTANCE = new WebAdSDK();
    private WebAdConfig config;

    public static WebAdSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context, WebAdConfig config, Callback callback) {
        this.config = config;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) return;
            if (config == null || config.getCompanyId() == null || config.getCompanyId().isEmpty()) {
                callback.onFail("empty company id");
            } else {
                callback.onSuccess();
            }
        });
    }
}
