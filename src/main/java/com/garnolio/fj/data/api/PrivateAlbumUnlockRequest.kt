/*
 * Carries two integer ids and a string groupId, all required since none has a default.
 */
package com.garnolio.fj.data.api

data class PrivateAlbumUnlockRequest(
    val aiId: Int,
    val albumId: Int,
    val groupId: String
)
