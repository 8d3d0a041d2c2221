// Stand-in for the Taku/AnyThink ad SDK (com.anythink.banner.api.ATBannerListener): the banner's
// callbacks: loaded or failed; then show, clicks and close.
package com.anythink.banner.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public interface ATBannerListener {
    void onBannerLoaded();

    void onBannerFailed(AdError adError);

    void onBannerShow(ATAdInfo adInfo);

    void onBannerClicked(ATAdInfo adInfo);

    void onBannerClose(ATAdInfo adInfo);
}
