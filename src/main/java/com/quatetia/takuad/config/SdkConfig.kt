package com.quatetia.takuad.config

/** Taku app id and key, and the splash placement SplashAdManager loads. */
data class SdkConfig(
    val appId: String,
    val appKey: String,
    val splashId: String? = null
)
