/*
 * Carries only an optional useScope, so it can be built with no arguments at all.
 */
package com.garnolio.fj.data.api

data class RecommendFeaturedRequest(
    val useScope: Int? = null
)
