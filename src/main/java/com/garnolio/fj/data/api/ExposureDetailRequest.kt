package com.garnolio.fj.data.api

/**
 * A role card shown to the user, with the place it was shown.
 */
data class ExposureDetailRequest(
    val aiId: String,
    val source: String
)
