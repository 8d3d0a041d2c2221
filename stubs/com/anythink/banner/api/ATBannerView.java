// Stand-in for the Taku/AnyThink ad SDK (com.anythink.banner.api.ATBannerView): a test-mode banner,
// a view the app adds to its layout. loadAd posts onBannerFailed when the placement id is empty or
// ATSDK.testNoFill is set; otherwise it puts a placeholder inside this view and posts onBannerLoaded
// then onBannerShow. A tap on it posts onBannerClicked; its "关闭" button removes the placeholder and
// posts onBannerClose. The banner does not refresh.
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATTestAdHelper;
import com.anythink.core.api.AdError;

public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ATTestAdHelper.post(() -> {
            AdError error = ATTestAdHelper.noFill(placementId);
            if (error != null) {
                if (listener != null) listener.onBannerFailed(error);
                return;
            }
            final ATAdInfo info = new ATAdInfo(placementId);
            removeAllViews();
            addView(ATTestAdHelper.placeholder(getContext(), "横幅广告（测试）",
                    () -> ATTestAdHelper.post(() -> {
                        if (listener != null) listener.onBannerClicked(info);
                    }),
                    () -> {
                        removeAllViews();
                        ATTestAdHelper.post(() -> {
                            if (listener != null) listener.onBannerClose(info);
                        });
                    }));
            if (listener != null) listener.onBannerLoaded();
            ATTestAdHelper.post(() -> {
                if (listener != null) listener.onBannerShow(info);
            });
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
