package com.garnolio.fj.data.model.remote.ad

/**
 * The start-up advertisement config: the opening-screen image and how the splash goes on
 * (statusType "3" = the normal start flow).
 */
data class AdData(
    var numberOfAds: Int? = null,
    var statusType: String? = null,
    val openScreenImage: String? = null
)
