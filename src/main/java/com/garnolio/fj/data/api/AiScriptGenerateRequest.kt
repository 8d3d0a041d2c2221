/*
 * Request body sending text and a scene type for generation under aid.
 */
package com.garnolio.fj.data.api

data class AiScriptGenerateRequest(
    val aid: Int,

    val text: String,

    val sceneType: String

)
