// Stand-in for the Taku/AnyThink ad SDK (com.anythink.rewardvideo.api.ATRewardVideoAd): a test-mode
// reward video, no network. load posts onRewardedVideoAdLoaded, or onRewardedVideoAdFailed when the
// placement id is empty or ATSDK.testNoFill is set. show puts up a full-screen placeholder window and
// posts onRewardedVideoAdPlayStart; a tap on it posts onRewardedVideoAdPlayClicked. After
// ATSDK.testAdMillis the "video" has played: the window closes and onReward then
// onRewardedVideoAdClosed are posted. Its "关闭" button before then skips: closed without a reward.
// One load serves one show; show while not ready posts onRewardedVideoAdPlayFailed.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATTestAdHelper;
import com.anythink.core.api.AdError;

public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoListener listener;
    private ATAdInfo adInfo;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        ATTestAdHelper.post(() -> {
            AdError error = ATTestAdHelper.noFill(placementId);
            if (error == null) adInfo = new ATAdInfo(placementId);
            if (listener == null) return;
            if (error != null) listener.onRewardedVideoAdFailed(error);
            else listener.onRewardedVideoAdLoaded();
        });
    }

    public boolean isAdReady() {
        return adInfo != null;
    }

    public void show(Activity activity) {
        final ATAdInfo info = adInfo;
        if (info == null) {
            ATTestAdHelper.post(() -> {
                if (listener != null) listener.onRewardedVideoAdPlayFailed(new AdError("4006", "ad not ready"), null);
            });
            return;
        }
        adInfo = null;
        ATTestAdHelper.post(() -> {
            if (listener != null) listener.onRewardedVideoAdPlayStart(info);
        });
        ATTestAdHelper.play(activity, "激励视频（测试）", () -> {
            if (listener != null) listener.onRewardedVideoAdPlayClicked(info);
        }, () -> {
            if (listener != null) listener.onRewardedVideoAdClosed(info);
        }, () -> {
            if (listener == null) return;
            listener.onReward(info);
            listener.onRewardedVideoAdClosed(info);
        });
    }
}
