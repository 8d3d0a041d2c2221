// Stand-in for the Taku/AnyThink ad SDK (com.anythink.nativead.api.ATNativeEventListener): a shown
// native ad's impression and clicks.
package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

public interface ATNativeEventListener {
    void onAdImpressed(ATNativeAdView view, ATAdInfo adInfo);

    void onAdClicked(ATNativeAdView view, ATAdInfo adInfo);
}
