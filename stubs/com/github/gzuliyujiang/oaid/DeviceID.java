// Stand-in for the Android_CN_OAID library (com.github.gzuliyujiang.oaid): only the members the app
// calls. It behaves as on a device without an OAID service: every request ends, at once and on the
// calling thread, in onOAIDGetError.
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public final class DeviceID {
    private DeviceID() {
    }

    public static void getOAID(Context context, IGetter getter) {
        getter.onOAIDGetError(new Exception("OAID unsupported on this device"));
    }
}
