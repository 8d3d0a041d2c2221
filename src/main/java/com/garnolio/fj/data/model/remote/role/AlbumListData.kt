package com.garnolio.fj.data.model.remote.role

/** A picture of a role's private album, usable as an outfit background. */
data class AlbumListData(
    val id: Int? = null,
    val title: String? = null,
    val imageUrl: String? = null
)
