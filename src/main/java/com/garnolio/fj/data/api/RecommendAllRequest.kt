/*
 * Holds paging values current and size plus gender, while useScope is optional and defaults to
 * null.
 */
package com.garnolio.fj.data.api

data class RecommendAllRequest(
    val current: Int,
    val size: Int,
    val gender: Int,
    val useScope: Int? = null
)
