package com.garnolio.fj.ad.adaction

import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.viewmodel.ads.AdsViewModel
import com.garnolio.fj.viewmodel.ads.AdsViewModel.AdEvent
import com.quatetia.adadapter.model.AdEcpmInfo

/**
 * The events of one decision point's banner, feed or interstitial ad ([adType]); reports request,
 * show, click and close, with [fromPage] when one is given.
 */
abstract class AdStateDelegate(
    protected val model: AdsViewModel,
    protected val decisionPointsCode: String,
    private val adType: String,
    private val fromPage: String = ""
) {

    open fun onAdRequest() {
        report(AdEvent.REQUEST)
    }

    open fun onAdLoadError(errorCode: Int, errorMsg: String) {
        LogUtil.w("AdState", "$adType load error: $decisionPointsCode $errorCode $errorMsg")
    }

    open fun onAdShow(adEcpmInfo: AdEcpmInfo?) {
        report(AdEvent.SHOW, adEcpmInfo)
    }

    open fun onAdClick(adEcpmInfo: AdEcpmInfo?) {
        report(AdEvent.CLICK, adEcpmInfo)
    }

    open fun onAdClose(adEcpmInfo: AdEcpmInfo?) {
        report(AdEvent.CLOSE, adEcpmInfo)
    }

    private fun report(event: AdEvent, adEcpmInfo: AdEcpmInfo? = null) {
        model.reportAdEvent(decisionPointsCode, adType, event, adEcpmInfo, fromPage = fromPage)
    }
}
