/*
 * Pairs a required string aiId with an integer gender, matching RankingDetailRequest field for
 * field.
 */
package com.garnolio.fj.data.api

data class RankingRequest(
    val aiId: String,
    val gender: Int
)
