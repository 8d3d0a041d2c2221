package com.garnolio.fj.data.model.remote.chat

/** A role the user made; its id is the role's aiAdConfigId. */
data class CustomRoleItem(val id: String? = null, val aiName: String? = null)

/** The role's profile figures, shown in the chat's details row. */
data class CharacterDetailData(
    val height: String? = null,
    val age: String? = null,
    val bust: String? = null,
    val waist: String? = null,
    val hip: String? = null,
    val introduction: String? = null
)

/** Intimacy after an ad boost. */
data class IntimacyBoostData(val currentIntimacy: Int = 0)

/** An intimacy add: how much, the value after it and the companion rewards left today. */
data class AiIntimacyAddData(
    val intimacyAdd: Int? = null,
    val intimacyAfter: Int = 0,
    val undoneCount: Int? = null
)

/** The role's reply to one message; messageType 2 means the history changed (a transfer) and is reloaded. */
data class SingleChatData(
    val messageType: Int? = null,
    val content: String? = null,
    val recordId: Long? = null
)

/** The reply of the young-mode completions call. */
data class ChatCompletionsFullData(val content: String? = null, val recordId: String? = null)

/** A picture made from the reply [recordId]. */
data class ImageGenerationData(val imageUrl: String? = null, val recordId: Long? = null)

/** A page of chat history, newest first. */
data class AiHistoryInfoData(val records: List<HistoryRecord> = emptyList(), val total: Int = 0)

/** One exchange: the user's question and the role's answer (messageType 2 user transfer, 3 role transfer). */
data class HistoryRecord(
    val id: String? = null,
    val messageType: Int? = null,
    val userQuestion: String? = null,
    val aiAnswer: String? = null,
    val imageUrl: String? = null,
    val transferAmount: Double? = null,
    val transferRemark: String? = null,
    val transferReceiveStatus: Int? = null
)

/** The outfit background in use, if any. */
data class DressChangeData(val dressBgUrl: String? = null)

/** Whether the role is in the harem already, or the harem is full and must grow first. */
data class HaremCheckJoinData(val alreadyJoined: Boolean = false, val needExpand: Boolean = false)

/** A message read aloud: the sound file's URL. */
data class ChatTtsData(val fileUrl: String? = null)
