// Stand-in for the Taku/AnyThink ad SDK (com.anythink.nativead.api.NativeAd): one filled test native
// ad. renderAdContainer puts a placeholder into the ATNativeAdView (the self-render view is ignored)
// and posts onAdImpressed; a tap on it posts onAdClicked; its "关闭" button posts onAdCloseButtonClick
// (the app removes the view).
package com.anythink.nativead.api;

import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATTestAdHelper;

public class NativeAd {
    private final ATAdInfo adInfo;
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;

    public NativeAd(ATAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        dislikeListener = listener;
    }

    public void renderAdContainer(ATNativeAdView view, View selfRenderView) {
        view.removeAllViews();
        view.addView(ATTestAdHelper.placeholder(view.getContext(), "信息流广告（测试）",
                () -> ATTestAdHelper.post(() -> {
                    if (eventListener != null) eventListener.onAdClicked(view, adInfo);
                }),
                () -> ATTestAdHelper.post(() -> {
                    if (dislikeListener != null) dislikeListener.onAdCloseButtonClick(view, adInfo);
                })));
        ATTestAdHelper.post(() -> {
            if (eventListener != null) eventListener.onAdImpressed(view, adInfo);
        });
    }
}
