package com.quatetia.adadapter.listener

import com.quatetia.adadapter.model.AdEcpmInfo

/** Banner ad events: a load error, or show, clicks and close. */
interface BannerAdListener {
    fun onAdLoadError(errorCode: Int, errorMsg: String)
    fun onAdShow(adEcpmInfo: AdEcpmInfo?)
    fun onAdClick(adEcpmInfo: AdEcpmInfo?)
    fun onAdClose(adEcpmInfo: AdEcpmInfo?)
}
