// Stand-in for the Taku/AnyThink ad SDK (com.anythink.splashad.api.ATSplashAd): a test-mode splash
// ad, no network. loadAd posts onAdLoaded(false) after ATSDK.testLoadMillis, or onNoAdError when the
// placement id is empty or ATSDK.testNoFill is set; a load slower than the fetch timeout posts
// onAdLoadTimeout at the timeout and onAdLoaded(true) when it lands. show adds a placeholder view to
// the container (or to the activity's content when the container is null) and posts onAdShow; a tap
// on it posts onAdClick; its "关闭" button (skip), or ATSDK.testAdMillis later, removes it and posts
// onAdDismiss. One load serves one show.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdRevenueListener;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.ATTestAdHelper;
import com.anythink.core.api.AdError;

import java.util.Map;

public class ATSplashAd {
    private final String placementId;
    private final ATSplashExListener listener;
    private final int fetchAdTimeout;
    private ATAdSourceStatusListener sourceStatusListener;
    private ATAdRevenueListener revenueListener;
    private ATAdInfo adInfo;

    public ATSplashAd(Context context, String placementId, ATSplashExListener listener, int fetchAdTimeout) {
        this.placementId = placementId;
        this.listener = listener;
        this.fetchAdTimeout = fetchAdTimeout;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
        sourceStatusListener = listener;
    }

    public void setAdRevenueListener(ATAdRevenueListener listener) {
        revenueListener = listener;
    }

    public void loadAd() {
        final boolean late = ATSDK.testLoadMillis > fetchAdTimeout;
        if (late) ATTestAdHelper.postDelayed(listener::onAdLoadTimeout, fetchAdTimeout);
        ATTestAdHelper.postDelayed(() -> {
            ATAdInfo info = new ATAdInfo(placementId);
            if (sourceStatusListener != null) sourceStatusListener.onAdSourceAttempt(info);
            AdError error = ATTestAdHelper.noFill(placementId);
            if (error != null) {
                if (sourceStatusListener != null) sourceStatusListener.onAdSourceLoadFail(info, error);
                listener.onNoAdError(error);
                return;
            }
            adInfo = info;
            if (sourceStatusListener != null) sourceStatusListener.onAdSourceLoadFilled(info);
            listener.onAdLoaded(late);
        }, ATSDK.testLoadMillis);
    }

    public boolean isAdReady() {
        return adInfo != null;
    }

    public void show(Activity activity, ViewGroup container) {
        final ATAdInfo info = adInfo;
        if (info == null) return;
        adInfo = null;
        ViewGroup parent = container != null ? container : (ViewGroup) activity.findViewById(android.R.id.content);
        final View[] view = new View[1];
        final Runnable[] timeout = new Runnable[1];
        final boolean[] dismissed = {false};
        Runnable dismiss = () -> {
            if (dismissed[0]) return;
            dismissed[0] = true;
            ATTestAdHelper.cancel(timeout[0]);
            ATTestAdHelper.detach(view[0]);
            ATTestAdHelper.post(() -> listener.onAdDismiss(info, new ATSplashAdExtraInfo()));
        };
        timeout[0] = dismiss;
        view[0] = ATTestAdHelper.placeholder(activity, "开屏广告（测试）",
                () -> ATTestAdHelper.post(() -> listener.onAdClick(info)), dismiss);
        parent.addView(view[0], new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ATTestAdHelper.post(() -> {
            listener.onAdShow(info);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(info);
        });
        ATTestAdHelper.postDelayed(timeout[0], ATSDK.testAdMillis);
    }
}
