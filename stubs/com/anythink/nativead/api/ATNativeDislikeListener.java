// Stand-in for the Taku/AnyThink ad SDK (com.anythink.nativead.api.ATNativeDislikeListener): told
// when the user taps a native ad's close button.
package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

public abstract class ATNativeDislikeListener {
    public abstract void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo adInfo);
}
