package com.garnolio.fj.data.model.remote.system

/** The server's ad settings: whether ads are on, and the Taku app id, key and placement ids. */
data class SystemAdData(
    val id: String? = null,
    val adBool: Boolean? = null,
    val appId: String? = null,
    val appKey: String? = null,
    val rewardPlacementID: String? = null,
    val insertAdId: String? = null,
    val feedPlacementID: String? = null,
    val bannerAdId: String? = null,
    val splashAdId: String? = null,
    val csjSplashAdId: String? = null
)
