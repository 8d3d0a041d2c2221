package com.garnolio.fj.data.model.remote.chat

/**
 * A role as the chat shows it, with the user's own state: intimacy, the exclusive call name and
 * whether the role is in the user's harem.
 */
data class AIDetailsData(
    val id: Int = 0,
    val aiName: String? = null,
    val avatar: String? = null,
    val bgImg: String? = null,
    /** 0 male, 1 female. */
    val gender: Int? = null,
    val introduction: String? = null,
    val openingRemarks: String? = null,
    val exclusiveCallName: String? = null,
    var joinedHarem: Boolean? = null,
    var intimacyValue: Int = 0,
    val continueChatPopup: ContinueChatPopupData? = null
)

/** The offer shown when the free chats run out: watch [lookAdNum] ads of group [adGroupId] for [addNum] more. */
data class ContinueChatPopupData(
    val title: String? = null,
    val content: String? = null,
    val adGroupId: String? = null,
    val lookAdNum: Int = 1,
    val addNum: Int = 0
)
