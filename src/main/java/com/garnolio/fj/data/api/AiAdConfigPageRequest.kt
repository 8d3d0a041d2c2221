/*
 * Paging request (current page, size) filtered by gender and a type string.
 */
package com.garnolio.fj.data.api

data class AiAdConfigPageRequest(
    val current: Int,

    val size: Int,

    val gender: Int,

    val type: String

)
