package com.garnolio.fj.data.model.remote.system

/**
 * The system config: the ad placements and switches, and whether the front-ad page follows the
 * splash.
 */
data class SystemInfoData(
    val ad: SystemAdData? = null,
    val showFrontAd: Boolean? = null
)
