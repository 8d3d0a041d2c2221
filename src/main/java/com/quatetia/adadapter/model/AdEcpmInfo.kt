package com.quatetia.adadapter.model

/** The eCPM and source of one shown ad, as the adapter hands it to the app. */
data class AdEcpmInfo(
    val ecpm: Double = 0.0,
    val networkFirmId: Int = 0,
    val placementId: String? = null,
    val adSourceId: String? = null,
    val showId: String? = null
)
