// Stand-in for the Android_CN_OAID library (com.github.gzuliyujiang.oaid): only the members the app
// calls. It behaves as on a device without an OAID service: registering keeps nothing to read.
package com.github.gzuliyujiang.oaid;

import android.app.Application;

public final class DeviceIdentifier {
    private DeviceIdentifier() {
    }

    public static void register(Application application) {
    }
}
