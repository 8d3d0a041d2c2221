// Stand-in for the Taku/AnyThink ad SDK (com.anythink.nativead.api.ATNative): a test-mode native-ad
// request, no network. makeAdRequest posts onNativeAdLoaded (getNativeAd then hands out the ad once),
// or onNativeAdLoadFail when the placement id is empty or ATSDK.testNoFill is set.
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATTestAdHelper;
import com.anythink.core.api.AdError;

public class ATNative {
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private NativeAd nativeAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void makeAdRequest() {
        ATTestAdHelper.post(() -> {
            AdError error = ATTestAdHelper.noFill(placementId);
            if (error != null) {
                listener.onNativeAdLoadFail(error);
                return;
            }
            nativeAd = new NativeAd(new ATAdInfo(placementId));
            listener.onNativeAdLoaded();
        });
    }

    public NativeAd getNativeAd() {
        NativeAd ad = nativeAd;
        nativeAd = null;
        return ad;
    }
}
