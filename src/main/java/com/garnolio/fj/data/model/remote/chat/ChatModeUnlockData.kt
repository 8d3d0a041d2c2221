package com.garnolio.fj.data.model.remote.chat

/** The chat modes of a role for the user: the one in use and those unlocked (1 normal, 2 无限制, 3 爱意). */
data class ChatModeUnlockData(
    val currentMode: Int = 1,
    val unlockedModes: List<Int> = listOf(1)
)
