// Stand-in for the Taku/AnyThink ad SDK (com.anythink.interstitial.api.ATInterstitial): a test-mode
// interstitial, no network. load posts onInterstitialAdLoaded, or onInterstitialAdLoadFail when the
// placement id is empty or ATSDK.testNoFill is set. show puts up a full-screen placeholder window and
// posts onInterstitialAdShow; a tap on it posts onInterstitialAdClicked; its "关闭" button, or
// ATSDK.testAdMillis later, closes it and posts onInterstitialAdClose. One load serves one show; show
// while not ready does nothing.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATTestAdHelper;
import com.anythink.core.api.AdError;

public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;
    private ATAdInfo adInfo;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        ATTestAdHelper.post(() -> {
            AdError error = ATTestAdHelper.noFill(placementId);
            if (error == null) adInfo = new ATAdInfo(placementId);
            if (listener == null) return;
            if (error != null) listener.onInterstitialAdLoadFail(error);
            else listener.onInterstitialAdLoaded();
        });
    }

    public boolean isAdReady() {
        return adInfo != null;
    }

    public void show(Activity activity) {
        final ATAdInfo info = adInfo;
        if (info == null) return;
        adInfo = null;
        ATTestAdHelper.post(() -> {
            if (listener != null) listener.onInterstitialAdShow(info);
        });
        Runnable closed = () -> {
            if (listener != null) listener.onInterstitialAdClose(info);
        };
        ATTestAdHelper.play(activity, "插屏广告（测试）", () -> {
            if (listener != null) listener.onInterstitialAdClicked(info);
        }, closed, closed);
    }
}
