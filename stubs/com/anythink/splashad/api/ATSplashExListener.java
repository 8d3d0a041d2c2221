// Stand-in for the Taku/AnyThink ad SDK (com.anythink.splashad.api.ATSplashExListener): the splash
// ad's callbacks. The test network calls onAdLoaded(false) or onNoAdError on load, then onAdShow,
// onAdClick on a tap and onAdDismiss; never onAdLoadTimeout, onSplashAdReward, onDeeplinkCallback or
// onDownloadConfirm.
package com.anythink.splashad.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;

public interface ATSplashExListener {
    void onAdLoaded(boolean isTimeout);

    void onAdLoadTimeout();

    void onNoAdError(AdError adError);

    void onSplashAdReward(ATAdInfo adInfo);

    void onAdShow(ATAdInfo adInfo);

    void onAdClick(ATAdInfo adInfo);

    void onAdDismiss(ATAdInfo adInfo, ATSplashAdExtraInfo splashAdExtraInfo);

    void onDeeplinkCallback(ATAdInfo adInfo, boolean isSuccess);

    void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo networkConfirmInfo);
}
