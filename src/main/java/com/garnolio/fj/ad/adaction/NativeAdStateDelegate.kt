package com.garnolio.fj.ad.adaction

import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.viewmodel.ads.AdsViewModel
import com.garnolio.fj.viewmodel.ads.AdsViewModel.AdEvent
import com.quatetia.adadapter.listener.FeedAdListener
import com.quatetia.adadapter.model.AdEcpmInfo

/** Native (feed) ad events of one decision point; reports request, show, click and close. */
open class NativeAdStateDelegate(
    protected val model: AdsViewModel,
    protected val decisionPointsCode: String
) : FeedAdListener {

    open fun onAdRequest() {
        report(AdEvent.REQUEST)
    }

    override fun onAdLoadError(errorCode: Int, errorMsg: String) {
        LogUtil.w("AdState", "native load error: $decisionPointsCode $errorCode $errorMsg")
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
        model.reportAdEvent(decisionPointsCode, "信息流广告", event, adEcpmInfo)
    }
}
