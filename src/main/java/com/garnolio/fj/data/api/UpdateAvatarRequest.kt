/*
 * Body of updateAvatar: the new avatar's URL, sent as avatarUrl.
 */
package com.garnolio.fj.data.api

data class UpdateAvatarRequest(
    val avatarUrl: String
)
