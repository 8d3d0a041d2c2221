package com.quatetia.adadapter.config

/** The aggregation app id and key and one placement id per ad format. */
data class PlacementID(
    val appId: String,
    val appKey: String,
    val rewardId: String,
    val interstitialId: String,
    val feedId: String,
    val bannerId: String,
    val splashId: String,
    val csjSplashId: String
)
