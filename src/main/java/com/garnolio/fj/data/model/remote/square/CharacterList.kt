package com.garnolio.fj.data.model.remote.square

/** One role of a multi-scene or plot-story list. */
data class CharacterList(
    val aiId: Int? = null,
    val aiName: String? = null,
    val avatar: String? = null
)
