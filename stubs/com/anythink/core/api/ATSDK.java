// Stand-in for the Taku/AnyThink ad SDK (com.anythink.core.api.ATSDK): a test-mode ad network on
// this machine, no network. init records the app id and key; the privacy and log settings are
// recorded and do nothing. Loads succeed at once (a splash load after ATSDK.testLoadMillis), or
// report no fill when the placement id is empty or when a test sets ATSDK.testNoFill. Every callback
// is posted on the main looper.
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {
    /** Test switch: when true, every load reports no fill. */
    public static volatile boolean testNoFill = false;
    /** Test switch: how long a full-screen or splash test ad stays up before it ends by itself. */
    public static volatile long testAdMillis = 3000L;
    /** Test switch: how long a splash load takes; one slower than its fetch timeout times out. */
    public static volatile long testLoadMillis = 0L;

    private static String appId;
    private static String appKey;
    private static boolean started;

    public static void deniedUploadDeviceInfo(String... deviceInfo) {
    }

    public static void setLocalStrategyAssetPath(Context context, String path) {
    }

    public static void setNetworkLogDebug(boolean debug) {
    }

    public static void setPersonalizedAdStatus(int status) {
    }

    public static void init(Context context, String appId, String appKey) {
        ATSDK.appId = appId;
        ATSDK.appKey = appKey;
    }

    public static void start() {
        started = true;
    }

    /** The app id recorded by init (null before init). */
    public static String getInitAppId() {
        return appId;
    }

    /** Whether start() has run. */
    public static boolean isStarted() {
        return started;
    }
}
