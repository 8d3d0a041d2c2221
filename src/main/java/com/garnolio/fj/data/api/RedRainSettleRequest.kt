/*
 * Every field has a default, so an empty constructor gives three nulls and a comboCount of zero.
 */
package com.garnolio.fj.data.api

data class RedRainSettleRequest(
    val rainNo: String? = null,
    val comboCount: Int = 0,
    val operationId: String? = null,
    val resourceId: String? = null
)
