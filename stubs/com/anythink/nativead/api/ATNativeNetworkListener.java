// Stand-in for the Taku/AnyThink ad SDK (com.anythink.nativead.api.ATNativeNetworkListener): told
// whether a native-ad request filled.
package com.anythink.nativead.api;

import com.anythink.core.api.AdError;

public interface ATNativeNetworkListener {
    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError adError);
}
