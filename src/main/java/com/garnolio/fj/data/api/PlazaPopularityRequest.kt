/*
 * Holds a required page number and size, plus an optional tagIds list that defaults to null.
 */
package com.garnolio.fj.data.api

data class PlazaPopularityRequest(
    val tagIds: List<Int>? = null,
    val page: Int,
    val size: Int
)
