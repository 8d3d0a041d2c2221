/*
 * Pairs a string aiId with an integer gender, the same fields as RankingRequest but a distinct
 * type.
 */
package com.garnolio.fj.data.api

data class RankingDetailRequest(
    val aiId: String,
    val gender: Int
)
