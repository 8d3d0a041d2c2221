package com.garnolio.fj.data.model.remote.user

/**
 * The backend's login reply. Every field has a default so that Gson, which builds it through the
 * no-arg constructor, keeps them when the reply leaves a field out.
 */
data class LoginData(
    val token: String? = null,
    val riskId: String? = null,
    /** "1" = risk-controlled, "0" = not. */
    val riskStatus: String = "0",
    val umInit: Boolean = false,
    val channelId: String? = null,
    val subChannelId: String? = null
)
