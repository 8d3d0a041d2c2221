package com.garnolio.fj.ad.adaction

import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.viewmodel.ads.AdsViewModel
import com.garnolio.fj.viewmodel.ads.AdsViewModel.AdEvent
import com.quatetia.adadapter.listener.BannerAdListener
import com.quatetia.adadapter.model.AdEcpmInfo

/** Banner ad events of one decision point; reports request, show, click and close. */
open class BannerAdStateDelegate(
    protected val model: AdsViewModel,
    protected val decisionPointsCode: String
) : BannerAdListener {

    open fun onAdRequest() {
        report(AdEvent.REQUEST)
    }

    override fun onAdLoadError(errorCode: Int, errorMsg: String) {
        LogUtil.w("AdState", "banner load error: $decisionPointsCode $errorCode $errorMsg")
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
        model.reportAdEvent(decisionPointsCode, "横幅广告", event, adEcpmInfo)
    }
}
