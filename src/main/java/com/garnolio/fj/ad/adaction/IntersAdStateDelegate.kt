package com.garnolio.fj.ad.adaction

import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.viewmodel.ads.AdsViewModel
import com.garnolio.fj.viewmodel.ads.AdsViewModel.AdEvent
import com.quatetia.adadapter.listener.IntersAdListener
import com.quatetia.adadapter.model.AdEcpmInfo

/**
 * Interstitial ad events of one decision point; reports request, show, click and close (marked
 * "后台返回" when [isFromBackground]: shown on the app's return to the foreground).
 */
open class IntersAdStateDelegate(
    protected val model: AdsViewModel,
    protected val decisionPointsCode: String,
    protected val isFromBackground: Boolean = false
) : IntersAdListener {

    open fun onAdRequest() {
        report(AdEvent.REQUEST)
    }

    override fun onAdLoadError(errorCode: Int, errorMsg: String) {
        LogUtil.w("AdState", "interstitial load error: $decisionPointsCode $errorCode $errorMsg")
    }

    override fun onAdShow(adEcpmInfo: AdEcpmInfo?) {
        report(AdEvent.SHOW, adEcpmInfo)
    }

    override fun onAdClick(adEcpmInfo: AdEcpmInfo?) {
        report(AdEvent.CLICK, adEcpmInfo)
    }

    override fun onAdClose(adEcpmInfo: AdEcpmInfo?) {
        report(AdEvent.CLOSE, adEcpmInfo)
    }

    private fun report(event: AdEvent, adEcpmInfo: AdEcpmInfo? = null) {
        model.reportAdEvent(decisionPointsCode, "插屏广告", event, adEcpmInfo, fromPage = if (isFromBackground) "后台返回" else "")
    }
}
