package com.garnolio.fj.ui.activity.chat

import android.app.Activity
import com.garnolio.fj.ad.adaction.RewardAdStateDelegate
import com.garnolio.fj.ui.dialog.LoadingDialog
import com.garnolio.fj.viewmodel.ads.AdsViewModel
import com.quatetia.adadapter.model.AdEcpmInfo

/**
 * A "watch again" reward ad of the ad group passed as [adGroupId]. A rewarded ad raises the
 * intimacy of the chat's role (when shown over the chat) and reports true; an ad skipped or not
 * loaded reports false and calls [onSkipAdDismiss].
 */
open class BaseBackLookAdsDelegate(
    adGroupId: String,
    private val activity: Activity,
    adsViewModel: AdsViewModel,
    trigger: String,
    loadingDialog: LoadingDialog,
    private val onResult: (Boolean) -> Unit
) : RewardAdStateDelegate(adGroupId, adsViewModel, trigger, loadingDialog, {}) {

    override fun onAdLoadError(errorCode: Int, errorMsg: String) {
        super.onAdLoadError(errorCode, errorMsg)
        onResult(false)
        onSkipAdDismiss()
    }

    override fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        super.onAdClose(adEcpmInfo, transId)
        if (isRewardArrived()) {
            (activity as? MainChatActivity)?.let { it.viewModel.intimacyBoostByAd(it.aiAdConfigId, adSpace) }
            onResult(true)
        } else {
            onResult(false)
            onSkipAdDismiss()
        }
    }

    /** Runs when the ad ends without a reward. */
    open fun onSkipAdDismiss() {}
}
