/*
 * Extends the reward-ad delegate so that a one-shot callback learns whether playback earned the
 * reward. A load error reports failure. On close, nothing is sent if notified is already set, a
 * close without a reward reports failure, and a rewarded close without ECPM info reports success.
 */
package com.garnolio.fj.ui.activity

import com.quatetia.adadapter.model.AdEcpmInfo
import com.garnolio.fj.ad.adaction.RewardAdStateDelegate
import com.garnolio.fj.ui.dialog.LoadingDialog
import com.garnolio.fj.viewmodel.ads.AdsViewModel
import kotlin.jvm.internal.Ref

internal class PlayRewardAdStateDelegate(
    adSpace: String,
    private val notifyOnce: (Boolean) -> Unit,
    private val notified: Ref.BooleanRef,
    model: AdsViewModel,
    posId: String,
    dialog: LoadingDialog,
    onComplete: (Boolean) -> Unit
) : RewardAdStateDelegate(
    model = model,
    decisionPointsCode = posId,
    adSpace = adSpace,
    isMall = false,
    goldBonus = 0,
    loadingDialog = dialog,
    onComplete = onComplete
) {
    override fun onAdLoadError(errorCode: Int, errorMsg: String) {
        super.onAdLoadError(errorCode, errorMsg)
        notifyOnce(false)
    }

    override fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        super.onAdClose(adEcpmInfo, transId)
        // notified is shared with the caller, so once it is set, later closes send nothing. A
        // rewarded close that does carry ECPM info also sends nothing from this method.
        if (notified.element) return

        // 未获得奖励即关闭，视为失败
        if (!isRewardArrived()) {
            notifyOnce(false)
            return
        }

        // 已获得奖励但没有 ECPM 信息时，直接按成功通知
        if (adEcpmInfo == null) {
            notifyOnce(true)
        }
    }
}
