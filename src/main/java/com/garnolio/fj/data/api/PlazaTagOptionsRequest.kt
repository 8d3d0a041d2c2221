/*
 * Wraps a single required tab string, the only value this data class carries.
 */
package com.garnolio.fj.data.api

data class PlazaTagOptionsRequest(
    val tab: String
)
