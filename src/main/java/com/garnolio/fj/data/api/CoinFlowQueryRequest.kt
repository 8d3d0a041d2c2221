package com.garnolio.fj.data.api

/**
 * One page of the coin flow; bizType and scene narrow it when given.
 */
data class CoinFlowQueryRequest(
    val pageNum: Int,
    val pageSize: Int,
    val bizType: String? = null,
    val scene: String? = null
)
