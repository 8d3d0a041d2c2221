package com.quatetia.takuad

import com.anythink.core.api.ATAdInfo

/** The eCPM and source of one Taku ad. */
data class EcpmInfo(
    val ecpm: Double = 0.0,
    val networkFirmId: Int = 0,
    val placementId: String? = null,
    val adSourceId: String? = null,
    val showId: String? = null
) {
    companion object {
        /** Never null: without an ATAdInfo (e.g. at load time) the fields keep their defaults. */
        fun convertAdEcpmInfo(adInfo: ATAdInfo?): EcpmInfo {
            adInfo ?: return EcpmInfo()
            return EcpmInfo(adInfo.ecpm, adInfo.networkFirmId, adInfo.topOnPlacementId, adInfo.adsourceId, adInfo.showId)
        }
    }
}
