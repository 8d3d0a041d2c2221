/*
 * Request body pairing a scene id with an AI id to add a chat.
 */
package com.garnolio.fj.data.api

data class ChatAddRequest(
    val sceneId: String,

    val aiId: String

)
