package com.garnolio.fj.ui.activity.chat

import android.app.Activity
import com.garnolio.fj.ad.adaction.RewardAdStateDelegate
import com.quatetia.adadapter.model.AdEcpmInfo
import com.garnolio.fj.ui.dialog.LoadingDialog
import com.garnolio.fj.viewmodel.ads.AdsViewModel

/** A reward ad of the love record's ad group [configId]; [onRewarded] runs once it closes after its reward. */
class LoveRecordRewardStateDelegate(
    configId: String,
    activity: Activity,
    adsViewModel: AdsViewModel,
    trigger: String,
    loadingDialog: LoadingDialog,
    private val onRewarded: () -> Unit
) : RewardAdStateDelegate(configId, adsViewModel, trigger, loadingDialog, {}) {

    override fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        super.onAdClose(adEcpmInfo, transId)
        if (isRewardArrived()) onRewarded()
    }
}
