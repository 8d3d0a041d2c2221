/*
 * Turns the splash ad listener callbacks of one decision point into AdsViewModel reports, all
 * under the single type AD_TYPE. Request, show success, click and close are reported; load
 * success, load failure and show failure are only logged. onAdRequest does not override a listener
 * method, so it runs only when a caller invokes it directly. Subclasses can override any callback
 * and add behaviour.
 */
package com.garnolio.fj.ad.adaction

import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.viewmodel.ads.AdsViewModel
import com.garnolio.fj.viewmodel.ads.AdsViewModel.AdEvent
import com.quatetia.adadapter.listener.SplashAdListener
import com.quatetia.adadapter.model.AdEcpmInfo

/** Splash ad events of one decision point; reports request, show, click and close. */
open class SplashAdStateDelegate(
    protected val model: AdsViewModel,
    protected val decisionPointsCode: String
) : SplashAdListener {

    open fun onAdRequest() {
        model.reportAdEvent(decisionPointsCode, AD_TYPE, AdEvent.REQUEST)
    }

    override fun onLoadSuccess(adEcpmInfo: AdEcpmInfo?) {
        LogUtil.d("AdState", "splash loaded: $decisionPointsCode")
    }

    override fun onLoadFail(errMsg: String) {
        LogUtil.w("AdState", "splash load fail: $decisionPointsCode $errMsg")
    }

    override fun onShowSuccess(adEcpmInfo: AdEcpmInfo?) {
        model.reportAdEvent(decisionPointsCode, AD_TYPE, AdEvent.SHOW, adEcpmInfo)
    }

    override fun onShowFail(errMsg: String) {
        LogUtil.w("AdState", "splash show fail: $decisionPointsCode $errMsg")
    }

    override fun onAdClick(adEcpmInfo: AdEcpmInfo?) {
        model.reportAdEvent(decisionPointsCode, AD_TYPE, AdEvent.CLICK, adEcpmInfo)
    }

    /**
     * closeType is not used, so every kind of close is reported the same way.
     */
    override fun onAdClose(closeType: Int, adEcpmInfo: AdEcpmInfo?) {
        model.reportAdEvent(decisionPointsCode, AD_TYPE, AdEvent.CLOSE, adEcpmInfo)
    }

    private companion object {
        const val AD_TYPE = "开屏广告"
    }
}
