package com.quatetia.adadapter.listener

import com.quatetia.adadapter.model.AdEcpmInfo

/**
 * Reward ad events: a load or play error, or show, clicks, reward and close. transId is the show id
 * of the rewarded play, null on a close without reward.
 */
interface RewardAdListener {
    fun onAdLoadError(errorCode: Int, errorMsg: String)
    fun onAdShow(adEcpmInfo: AdEcpmInfo?)
    fun onAdClick(adEcpmInfo: AdEcpmInfo?)
    fun onReward(adEcpmInfo: AdEcpmInfo?, transId: String?)
    fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?)
}
