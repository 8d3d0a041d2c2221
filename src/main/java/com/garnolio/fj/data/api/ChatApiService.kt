/*
 * Declares the single-role chat endpoints as Retrofit suspend calls. Each POSTs a JSON body built
 * by the Gson converter to a path resolved against the Retrofit base URL, and returns the whole
 * Response. An HTTP error status therefore arrives as a Response to check rather than an
 * exception, while a network failure throws. Most calls name the role by the String aiAdConfigId
 * and the mode and settings calls by a numeric aiModelConfigId, and several carry an operationId
 * and resourceId pair.
 */
package com.garnolio.fj.data.api

import com.garnolio.fj.common.base.BaseResponse
import com.garnolio.fj.data.model.remote.chat.AIDetailsData
import com.garnolio.fj.data.model.remote.chat.AiHistoryInfoData
import com.garnolio.fj.data.model.remote.chat.AiIntimacyAddData
import com.garnolio.fj.data.model.remote.chat.CharacterDetailData
import com.garnolio.fj.data.model.remote.chat.ChatCompletionsFullData
import com.garnolio.fj.data.model.remote.chat.ChatModeUnlockData
import com.garnolio.fj.data.model.remote.chat.ChatSettingsData
import com.garnolio.fj.data.model.remote.chat.ChatTtsData
import com.garnolio.fj.data.model.remote.chat.CustomRoleItem
import com.garnolio.fj.data.model.remote.chat.DressChangeData
import com.garnolio.fj.data.model.remote.chat.HaremCheckJoinData
import com.garnolio.fj.data.model.remote.chat.ImageGenerationData
import com.garnolio.fj.data.model.remote.chat.IntimacyBoostData
import com.garnolio.fj.data.model.remote.chat.LoveRecordGenerateData
import com.garnolio.fj.data.model.remote.chat.SingleChatData
import com.garnolio.fj.data.model.remote.role.AlbumListData
import com.garnolio.fj.data.model.remote.system.GiftConfigData
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** The single-role chat: role, history, replies, media, modes, settings, outfits, harem and gifts. */
interface ChatApiService {

    /**
     * Takes no body; each item's id can be sent as the aiAdConfigId of the calls below.
     */
    @POST("ai/customRole/list")
    suspend fun customRoleList(): Response<BaseResponse<List<CustomRoleItem>>>

    /**
     * AiAdConfigRequest is also the body of chatInspireReplies, privateAlbumList, dressChangeGet
     * and haremCheckJoin, so a change to it reaches all five calls.
     */
    @POST("content/aiAdConfig/detail")
    suspend fun aiAdConfig(@Body request: AiAdConfigRequest): Response<BaseResponse<AIDetailsData>>

    @POST("ai/character/detail")
    suspend fun characterDetail(@Body request: CharacterDetailRequest): Response<BaseResponse<CharacterDetailData>>

    /**
     * Paged by pageNum and pageSize: with a total of 45 and a pageSize of 20 the pages are 1 to 3,
     * and the last one holds 5 records.
     */
    @POST("ai/singleChat/history")
    suspend fun singleChatHistory(@Body request: SingleChatHistoryRequest): Response<BaseResponse<AiHistoryInfoData>>

    /**
     * Sends one message by the numeric aiCharacterId; the reply's recordId is a Long, the type
     * imageGenerationCreate takes.
     */
    @POST("ai/singleChat/completions")
    suspend fun singleChatCompletions(@Body request: SingleChatRequest): Response<BaseResponse<SingleChatData>>

    /**
     * Unlike singleChatCompletions, sends the whole message list, and the reply's recordId comes
     * back as a String.
     */
    @POST("ai/chat/completions")
    suspend fun chatCompletions(@Body request: ChatCompletionsRequest): Response<BaseResponse<ChatCompletionsFullData>>

    @POST("ai/chat/inspireReplies")
    suspend fun chatInspireReplies(@Body request: AiAdConfigRequest): Response<BaseResponse<List<String>>>

    @POST("ai/chat/tts")
    suspend fun chatTts(@Body request: ChatTtsRequest): Response<BaseResponse<ChatTtsData>>

    @POST("ai/image/generate")
    suspend fun imageGenerationCreate(@Body request: ImageGenerationRequest): Response<BaseResponse<ImageGenerationData>>

    /**
     * Answers with the same SingleChatData shape as a chat reply.
     */
    @POST("ai/transfer/send")
    suspend fun sendTransfer(@Body request: TransferRequest): Response<BaseResponse<SingleChatData>>

    /**
     * The same body serves chatModeSave; a null mode is left out of the JSON by Gson's default
     * settings.
     */
    @POST("ai/chatMode/get")
    suspend fun chatModeGet(@Body request: ChatModeRequest): Response<BaseResponse<ChatModeUnlockData>>

    @POST("ai/chatMode/save")
    suspend fun chatModeSave(@Body request: ChatModeRequest): Response<BaseResponse<ChatModeUnlockData>>

    @POST("ai/chatMode/unlock")
    suspend fun chatModeUnlock(@Body request: ChatModeUnlockRequest): Response<BaseResponse<ChatModeUnlockData>>

    /**
     * Takes aiModelConfigId as a Long, while the chat-mode bodies take it as an Int.
     */
    @POST("ai/chatSettings/get")
    suspend fun chatSettingsGet(@Body request: ChatSettingsRequest): Response<BaseResponse<ChatSettingsData>>

    @POST("intimacy/add")
    suspend fun aiIntimacyAdd(@Body request: AiIntimacyAddRequest): Response<BaseResponse<AiIntimacyAddData>>

    @POST("intimacy/boostByAd")
    suspend fun intimacyBoostByAd(@Body request: IntimacyBoostRequest): Response<BaseResponse<IntimacyBoostData>>

    @POST("content/aiAdUnlockDetail/add")
    suspend fun contentAiAdUnlockDetailAdd(@Body request: AdUnlockDetailRequest): Response<BaseResponse<Boolean>>

    @POST("ai/privateAlbum/list")
    suspend fun privateAlbumList(@Body request: AiAdConfigRequest): Response<BaseResponse<List<AlbumListData>>>

    @POST("ai/dress/get")
    suspend fun dressChangeGet(@Body request: AiAdConfigRequest): Response<BaseResponse<DressChangeData>>

    @POST("ai/dress/save")
    suspend fun dressChangeSave(@Body request: DressChangeSaveRequest): Response<BaseResponse<Boolean>>

    /**
     * Answers alreadyJoined and needExpand; haremJoin and haremExpand below take an
     * UnlockOperationRequest whose aiId is a nullable String.
     */
    @POST("harem/checkJoin")
    suspend fun haremCheckJoin(@Body request: AiAdConfigRequest): Response<BaseResponse<HaremCheckJoinData>>

    @POST("harem/join")
    suspend fun haremJoin(@Body request: UnlockOperationRequest): Response<BaseResponse<Boolean>>

    @POST("harem/expand")
    suspend fun haremExpand(@Body request: UnlockOperationRequest): Response<BaseResponse<Boolean>>

    @POST("ai/loveRecord/generate")
    suspend fun loveRecordGenerate(@Body request: UnlockOperationRequest): Response<BaseResponse<LoveRecordGenerateData>>

    /**
     * Takes no body; one answer holds the gifts and both punishment lists.
     */
    @POST("gift/config/list")
    suspend fun giftConfigList(): Response<BaseResponse<GiftConfigData>>
}
