// Stand-in for the Taku/AnyThink ad SDK (com.anythink.rewardvideo.api.ATRewardVideoListener): the
// reward video's callbacks, in the order the test network calls them: loaded or failed; then play
// start, clicks, reward (only when the video ran to its end) and closed; play failed when shown while
// not ready.
package com.anythink.rewardvideo.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public interface ATRewardVideoListener {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdFailed(AdError adError);

    void onRewardedVideoAdPlayStart(ATAdInfo adInfo);

    void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo adInfo);

    void onRewardedVideoAdPlayClicked(ATAdInfo adInfo);

    void onReward(ATAdInfo adInfo);

    void onRewardedVideoAdClosed(ATAdInfo adInfo);
}
