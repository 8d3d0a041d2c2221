package com.garnolio.fj.data.model.remote.user

/** One role card of the featured carousel; [video] is the card's looping clip, if it has one. */
data class RoleListData(
    val aiId: Int? = null,
    val aiName: String? = null,
    val avatar: String? = null,
    val introduction: String? = null,
    val tags: List<String>? = null,
    val video: String? = null
)
