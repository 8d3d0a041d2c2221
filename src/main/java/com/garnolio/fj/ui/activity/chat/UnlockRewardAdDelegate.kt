package com.garnolio.fj.ui.activity.chat

import android.app.Activity
import com.garnolio.fj.R
import com.garnolio.fj.ad.adaction.RewardAdStateDelegate
import com.quatetia.adadapter.model.AdEcpmInfo
import com.garnolio.fj.common.utils.ToastUtil
import com.garnolio.fj.ui.dialog.LoadingDialog
import com.garnolio.fj.viewmodel.ads.AdsViewModel

/**
 * The reward ads of the continue-chat offer, [lookAdNum] of them in the group [adGroupId]: each
 * rewarded one is counted for the group (across showings); until the last, the number still to
 * watch is toasted, and the last calls [onDismissLoading], which reports the unlock.
 */
class UnlockRewardAdDelegate(
    private val adGroupId: String,
    private val lookAdNum: Int,
    activity: Activity,
    viewModel: AdsViewModel,
    displayScene: String,
    loadingDialog: LoadingDialog,
    private val onDismissLoading: () -> Unit
) : RewardAdStateDelegate(adGroupId, viewModel, displayScene, loadingDialog, {}) {

    private val appContext = activity.applicationContext

    override fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        super.onAdClose(adEcpmInfo, transId)
        if (!isRewardArrived()) return
        val done = (watched[adGroupId] ?: 0) + 1
        if (done < lookAdNum) {
            watched[adGroupId] = done
            ToastUtil.showMessage(appContext.getString(R.string.chat_reward_remaining, lookAdNum - done))
        } else {
            watched.remove(adGroupId)
            onDismissLoading()
        }
    }

    companion object {
        /** Rewarded ads so far per ad group. */
        private val watched = HashMap<String, Int>()
    }
}
