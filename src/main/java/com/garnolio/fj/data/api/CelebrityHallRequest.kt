package com.garnolio.fj.data.api

/**
 * Paging request (current, size) filtered by gender and an aiName string.
 */
data class CelebrityHallRequest(
    val current: Int,

    val size: Int,

    val gender: Int,

    val aiName: String

)
