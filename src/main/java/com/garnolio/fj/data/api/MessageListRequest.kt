package com.garnolio.fj.data.api

/**
 * One chat bubble, and the message form the young-mode completions call sends. role is "system",
 * "details", "user" or "assistant"; msgType 2 is the user's transfer card, 3 the role's.
 */
data class MessageListRequest(
    val role: String,
    val content: String,
    val msgId: String? = null,
    val imageUrl: String? = null,
    val msgType: Int? = null,
    val transferAmount: Double? = null,
    val transferRemark: String? = null,
    val transferStatus: Int? = null
)
