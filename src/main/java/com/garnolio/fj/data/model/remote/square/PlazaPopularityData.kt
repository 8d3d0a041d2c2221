package com.garnolio.fj.data.model.remote.square

/** One role of the popularity list. */
data class PlazaPopularityData(
    val aiId: Int? = null,
    val aiName: String? = null,
    val avatar: String? = null,
    val popularity: Int? = null
)
