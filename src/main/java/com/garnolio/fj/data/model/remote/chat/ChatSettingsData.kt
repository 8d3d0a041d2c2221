package com.garnolio.fj.data.model.remote.chat

import android.graphics.Color
import java.io.Serializable

/** The user's settings of one chat: background music and the bubble colours (#RRGGBB). */
data class ChatSettingsData(
    val backgroundMusicUrl: String? = null,
    val backgroundMusicEnabled: Boolean? = null,
    val aiBubbleColor: String? = null,
    val userBubbleColor: String? = null
) : Serializable {
    /** The role's bubble colour, or null for the default. */
    fun aiBubbleStyle(): Int? = parse(aiBubbleColor)

    /** The user's bubble colour, or null for the default. */
    fun userBubbleStyle(): Int? = parse(userBubbleColor)

    private fun parse(color: String?): Int? = color?.let { runCatching { Color.parseColor(it) }.getOrNull() }
}
