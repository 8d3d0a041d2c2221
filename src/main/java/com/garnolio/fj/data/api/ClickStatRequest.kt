package com.garnolio.fj.data.api

/**
 * A click on a role card, with the place it was shown (e.g. "featured").
 */
data class ClickStatRequest(
    val aiId: String,
    val source: String
)
