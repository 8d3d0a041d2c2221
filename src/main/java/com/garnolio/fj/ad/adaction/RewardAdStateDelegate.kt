package com.garnolio.fj.ad.adaction

import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.ui.dialog.LoadingDialog
import com.garnolio.fj.viewmodel.ads.AdsViewModel
import com.garnolio.fj.viewmodel.ads.AdsViewModel.AdEvent
import com.quatetia.adadapter.listener.RewardAdListener
import com.quatetia.adadapter.model.AdEcpmInfo

/**
 * Reward ad events of one decision point, for the ad group [adSpace]; reports request, show,
 * click, reward and close. [loadingDialog] shows from the request until the ad shows or fails.
 * [onComplete] gets true once the ad closes after its reward arrived (with ad info); a close
 * without reward and a load error are left to subclasses.
 */
open class RewardAdStateDelegate(
    protected val adSpace: String,
    protected val model: AdsViewModel,
    protected val decisionPointsCode: String,
    protected val loadingDialog: LoadingDialog,
    protected val onComplete: (Boolean) -> Unit,
    protected val isMall: Boolean = false,
    protected val goldBonus: Int = 0
) : RewardAdListener {
    private var rewardArrived = false

    fun isRewardArrived(): Boolean = rewardArrived

    open fun onAdRequest() {
        rewardArrived = false
        if (!loadingDialog.isShowing) loadingDialog.show()
        report(AdEvent.REQUEST)
    }

    override fun onAdLoadError(errorCode: Int, errorMsg: String) {
        dismissLoading()
        LogUtil.w("AdState", "reward load error: $decisionPointsCode $errorCode $errorMsg")
    }

    override fun onAdShow(adEcpmInfo: AdEcpmInfo?) {
        dismissLoading()
        report(AdEvent.SHOW, adEcpmInfo)
    }

    override fun onAdClick(adEcpmInfo: AdEcpmInfo?) {
        report(AdEvent.CLICK, adEcpmInfo)
    }

    override fun onReward(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        rewardArrived = true
        report(AdEvent.REWARD, adEcpmInfo, transId)
    }

    override fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        dismissLoading()
        report(AdEvent.CLOSE, adEcpmInfo, transId)
        if (rewardArrived && adEcpmInfo != null) onComplete(true)
    }

    private fun dismissLoading() {
        if (loadingDialog.isShowing) loadingDialog.dismiss()
    }

    private fun report(event: AdEvent, adEcpmInfo: AdEcpmInfo? = null, transId: String? = null) {
        val type = if (event == AdEvent.REWARD && goldBonus > 0) "激励广告（金币$goldBonus）" else "激励广告"
        model.reportAdEvent(decisionPointsCode, type, event, adEcpmInfo, adSpace, transId, if (isMall) "商城" else "")
    }
}
