/*
 * Holds the JSON bodies of the chat calls; Gson names each field after its property and leaves
 * null fields out, so renaming a property changes what the server receives.
 */
package com.garnolio.fj.data.api

/** The bodies of the chat calls (ChatApiService). aiAdConfigId names the role as a String. */
data class AiAdConfigRequest(val aiAdConfigId: String)

/**
 * openingRemarks may be null and is then left out of the body.
 */
data class SingleChatHistoryRequest(val pageNum: Int, val pageSize: Int, val aiAdConfigId: String, val openingRemarks: String?)

/**
 * mode defaults to null, so a request built with only aiModelConfigId sends just that field.
 */
data class ChatModeRequest(val aiModelConfigId: Int, val mode: Int? = null)

data class ChatModeUnlockRequest(val aiModelConfigId: Int, val configId: String, val unlockMode: Int, val adsUnlock: Int)

data class AiIntimacyAddRequest(val aiAdConfigId: String?, val type: String)

data class IntimacyBoostRequest(val aiAdConfigId: String?, val adId: String)

data class ChatTtsRequest(val aiAdConfigId: String?, val content: String, val msgId: String)

/**
 * recordId is a Long, matching SingleChatData.recordId rather than the String recordId of
 * ChatCompletionsFullData.
 */
data class ImageGenerationRequest(val recordId: Long, val aiId: Int, val operationId: String, val resourceId: String)

data class ChatCompletionsRequest(val aiAdConfigId: String, val messages: List<MessageListRequest>)

data class SingleChatRequest(val aiCharacterId: Int, val chatContent: String, val operationId: String, val resourceId: String)

data class TransferRequest(val aiId: Int, val transferAmount: Double, val transferRemark: String?, val operationId: String, val resourceId: String)

data class UnlockOperationRequest(val aiId: String?, val operationId: String, val resourceId: String)

data class AdUnlockDetailRequest(val aiAdConfigId: String, val unlockType: String, val adGroupId: String, val scene: String)

data class DressChangeSaveRequest(val aiModelConfigId: Int, val privateAlbumId: String, val resourceId: String, val operationId: String)

/**
 * aiModelConfigId is a Long here but an Int in the chat-mode bodies.
 */
data class ChatSettingsRequest(val aiModelConfigId: Long)
