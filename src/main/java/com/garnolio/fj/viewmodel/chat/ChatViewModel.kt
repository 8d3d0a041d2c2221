/*
 * Backs the single-role chat screen with one launchRequest per server call. Each call builds its
 * request object, runs it through ChatRepository.call (or UserRepository for the undone count) and
 * writes the answer into its own public MutableLiveData. Most methods leave failures to
 * launchRequest's defaults. customRoleList and dressChangeSave instead send every failure into a
 * dedicated error string holder. Some holders are shared: the text chat and the transfer both post
 * to singleChatResult. The repositories are lazy and the calls are independent, so no order
 * between them is enforced here.
 */
package com.garnolio.fj.viewmodel.chat

import androidx.lifecycle.MutableLiveData
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.data.api.AdUnlockDetailRequest
import com.garnolio.fj.data.api.AiAdConfigRequest
import com.garnolio.fj.data.api.AiIntimacyAddRequest
import com.garnolio.fj.data.api.CharacterDetailRequest
import com.garnolio.fj.data.api.ChatCompletionsRequest
import com.garnolio.fj.data.api.ChatModeRequest
import com.garnolio.fj.data.api.ChatModeUnlockRequest
import com.garnolio.fj.data.api.ChatSettingsRequest
import com.garnolio.fj.data.api.ChatTtsRequest
import com.garnolio.fj.data.api.DressChangeSaveRequest
import com.garnolio.fj.data.api.ImageGenerationRequest
import com.garnolio.fj.data.api.IntimacyBoostRequest
import com.garnolio.fj.data.api.MessageListRequest
import com.garnolio.fj.data.api.SingleChatHistoryRequest
import com.garnolio.fj.data.api.SingleChatRequest
import com.garnolio.fj.data.api.TransferRequest
import com.garnolio.fj.data.api.UnlockOperationRequest
import com.garnolio.fj.data.exception.ApiException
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
import com.garnolio.fj.data.model.remote.chat.IntimacyAddData
import com.garnolio.fj.data.model.remote.chat.IntimacyBoostData
import com.garnolio.fj.data.model.remote.chat.LoveRecordGenerateData
import com.garnolio.fj.data.model.remote.chat.SingleChatData
import com.garnolio.fj.data.model.remote.role.AlbumListData
import com.garnolio.fj.data.model.remote.system.GiftConfigData
import com.garnolio.fj.data.model.remote.unlock.UnlockGrant
import com.garnolio.fj.data.repository.ChatRepository
import com.garnolio.fj.data.repository.UserRepository

/**
 * The single-role chat's requests. Each posts its data to its result; a business refusal goes to
 * apiException (the chat's paywalls read its code), any other failure to errorState.
 */
class ChatViewModel : BaseViewModel() {

    private val chatRepository by lazy { ChatRepository() }
    private val userRepository by lazy { UserRepository() }

    /**
     * The holders are public and mutable, so a screen can also reset a value itself. A new request
     * overwrites the previous value rather than queueing after it.
     */
    val customRoleListResult = MutableLiveData<List<CustomRoleItem>>()
    val customRoleListError = MutableLiveData<String>()
    val getAiAdConfigResult = MutableLiveData<AIDetailsData>()
    /**
     * Nullable because getUndoneCount's result is posted as it comes, null included.
     */
    val getUndoneCountResult = MutableLiveData<IntimacyAddData?>()
    val characterDetailResult = MutableLiveData<CharacterDetailData>()
    val getAiHistoryInfoResult = MutableLiveData<AiHistoryInfoData>()
    /**
     * Shared by singleChatCompletions and sendTransfer, so an observer cannot tell from the holder
     * alone which call produced a value.
     */
    val singleChatResult = MutableLiveData<SingleChatData>()
    val chatCompletionsFullResult = MutableLiveData<ChatCompletionsFullData>()
    val chatInspireRepliesResult = MutableLiveData<List<String>>()
    val chatTtsResult = MutableLiveData<ChatTtsData>()
    val imageGenerationCreateResult = MutableLiveData<ImageGenerationData>()
    val chatModeGetResult = MutableLiveData<ChatModeUnlockData>()
    val chatModeSaveResult = MutableLiveData<ChatModeUnlockData>()
    val chatModeUnlockResult = MutableLiveData<ChatModeUnlockData>()
    val chatSettingsResult = MutableLiveData<ChatSettingsData>()
    val aiIntimacyAddResult = MutableLiveData<AiIntimacyAddData>()
    val intimacyBoostByAdResult = MutableLiveData<IntimacyBoostData>()
    val contentAiAdUnlockDetailAddResult = MutableLiveData<Boolean>()
    val privateAlbumListResult = MutableLiveData<List<AlbumListData>>()
    val dressChangeGetResult = MutableLiveData<DressChangeData>()
    val dressChangeSaveResult = MutableLiveData<Boolean>()
    val dressChangeSaveError = MutableLiveData<String>()
    val haremCheckJoinResult = MutableLiveData<HaremCheckJoinData>()
    val haremJoinResult = MutableLiveData<Boolean>()
    val haremExpandResult = MutableLiveData<Boolean>()
    val loveRecordGenerateResult = MutableLiveData<LoveRecordGenerateData>()
    val giftConfigListResult = MutableLiveData<GiftConfigData>()

    /** The user's own roles; any failure goes to customRoleListError, so queued actions never wait. */
    fun customRoleList() {
        // The try catches ApiException inside the block and turns it into its msg. onError
        // receives the message of any other failure. Both routes write customRoleListError, so a
        // failure reaches the observer as text through one holder.
        launchRequest(block = {
            try {
                customRoleListResult.value = chatRepository.call { customRoleList() }
            } catch (e: ApiException) {
                customRoleListError.value = e.msg
            }
        }, onError = { customRoleListError.value = it })
    }

    fun getAiAdConfig(aiAdConfigId: String) {
        launchRequest(block = { getAiAdConfigResult.value = chatRepository.call { aiAdConfig(AiAdConfigRequest(aiAdConfigId)) } })
    }

    fun getUndoneCount(aiAdConfigId: String) {
        // Unlike its neighbours, this goes to UserRepository.getUndoneCount directly rather than
        // through chatRepository.call.
        launchRequest(block = { getUndoneCountResult.value = userRepository.getUndoneCount(aiAdConfigId) })
    }

    /** A non-numeric id is asked for as role 0. */
    fun characterDetail(aiAdConfigId: String) {
        // Example: "42" sends 42. An id beyond Int range such as "9999999999" also parses to null
        // and sends 0, just like "abc".
        launchRequest(block = {
            characterDetailResult.value = chatRepository.call { characterDetail(CharacterDetailRequest(aiAdConfigId.toIntOrNull() ?: 0)) }
        })
    }

    fun singleChatHistory(pageNum: Int, pageSize: Int, aiAdConfigId: String, openingRemarks: String?) {
        // openingRemarks may be null and is sent as given; pageNum and pageSize are not checked
        // here.
        launchRequest(block = {
            getAiHistoryInfoResult.value = chatRepository.call {
                singleChatHistory(SingleChatHistoryRequest(pageNum, pageSize, aiAdConfigId, openingRemarks))
            }
        })
    }

    fun singleChatCompletions(aiCharacterId: Int, chatContent: String, operationId: String, resourceId: String) {
        // The four arguments go into SingleChatRequest in this order, and the answer lands in the
        // holder shared with sendTransfer.
        launchRequest(block = {
            singleChatResult.value = chatRepository.call {
                singleChatCompletions(SingleChatRequest(aiCharacterId, chatContent, operationId, resourceId))
            }
        })
    }

    /** The young-mode path: the whole conversation goes to the legacy completions call. */
    fun chatCompletions(aiAdConfigId: String, messages: List<MessageListRequest>) {
        // toList takes a copy before the coroutine starts, so later changes to the caller's list
        // do not alter what is sent.
        val sent = messages.toList()
        launchRequest(block = {
            chatCompletionsFullResult.value = chatRepository.call { chatCompletions(ChatCompletionsRequest(aiAdConfigId, sent)) }
        })
    }

    /** A transfer to the role; its answer comes as a history change (messageType 2). */
    fun sendTransfer(aiId: Int, transferAmount: Double, transferRemark: String?, grant: UnlockGrant) {
        // Only the grant's operationId and resourceId are sent; the rest of UnlockGrant is not
        // used here.
        launchRequest(block = {
            singleChatResult.value = chatRepository.call {
                sendTransfer(TransferRequest(aiId, transferAmount, transferRemark, grant.operationId, grant.resourceId))
            }
        })
    }

    fun chatInspireReplies(aiAdConfigId: String?) {
        // A null id is sent as an empty string, whereas chatTts and aiIntimacyAdd pass a null id
        // through unchanged.
        launchRequest(block = {
            chatInspireRepliesResult.value = chatRepository.call { chatInspireReplies(AiAdConfigRequest(aiAdConfigId.orEmpty())) }
        })
    }

    fun chatTts(aiAdConfigId: String?, content: String, msgId: String) {
        // chatTtsResult keeps only one value, so after two quick calls whichever answer arrives
        // last is the one that stays.
        launchRequest(block = { chatTtsResult.value = chatRepository.call { chatTts(ChatTtsRequest(aiAdConfigId, content, msgId)) } })
    }

    fun imageGenerationCreate(recordId: Long, aiId: Int, operationId: String, resourceId: String) {
        // recordId is a Long and aiId an Int; both go into ImageGenerationRequest together with
        // the unlock ids.
        launchRequest(block = {
            imageGenerationCreateResult.value = chatRepository.call {
                imageGenerationCreate(ImageGenerationRequest(recordId, aiId, operationId, resourceId))
            }
        })
    }

    fun chatModeGet(aiModelConfigId: Int) {
        // chatModeGet, chatModeSave and chatModeUnlock all return ChatModeUnlockData but post to
        // separate holders, so a save does not overwrite the fetched mode in chatModeGetResult.
        launchRequest(block = { chatModeGetResult.value = chatRepository.call { chatModeGet(ChatModeRequest(aiModelConfigId)) } })
    }

    fun chatModeSave(aiModelConfigId: Int, mode: Int) {
        launchRequest(block = { chatModeSaveResult.value = chatRepository.call { chatModeSave(ChatModeRequest(aiModelConfigId, mode)) } })
    }

    fun chatModeUnlock(aiModelConfigId: Int, configId: String, unlockMode: Int, adsUnlock: Int) {
        launchRequest(block = {
            chatModeUnlockResult.value = chatRepository.call {
                chatModeUnlock(ChatModeUnlockRequest(aiModelConfigId, configId, unlockMode, adsUnlock))
            }
        })
    }

    fun chatSettingsGet(aiModelConfigId: Long) {
        // Takes a Long id, while the mode calls take an Int.
        launchRequest(block = { chatSettingsResult.value = chatRepository.call { chatSettingsGet(ChatSettingsRequest(aiModelConfigId)) } })
    }

    /** type "send_message" or "online_duration". */
    fun aiIntimacyAdd(aiAdConfigId: String?, type: String) {
        // type is sent as a plain string; a value other than the two listed is not rejected here.
        launchRequest(block = { aiIntimacyAddResult.value = chatRepository.call { aiIntimacyAdd(AiIntimacyAddRequest(aiAdConfigId, type)) } })
    }

    fun intimacyBoostByAd(aiAdConfigId: String?, adId: String) {
        launchRequest(block = {
            intimacyBoostByAdResult.value = chatRepository.call { intimacyBoostByAd(IntimacyBoostRequest(aiAdConfigId, adId)) }
        })
    }

    fun contentAiAdUnlockDetailAdd(aiAdConfigId: String, unlockType: String, adGroupId: String, scene: String) {
        // Posts the Boolean from the call, so false arrives as a value, not as an error.
        launchRequest(block = {
            contentAiAdUnlockDetailAddResult.value = chatRepository.call {
                contentAiAdUnlockDetailAdd(AdUnlockDetailRequest(aiAdConfigId, unlockType, adGroupId, scene))
            }
        })
    }

    fun privateAlbumList(aiAdConfigId: String) {
        launchRequest(block = { privateAlbumListResult.value = chatRepository.call { privateAlbumList(AiAdConfigRequest(aiAdConfigId)) } })
    }

    fun dressChangeGet(aiAdConfigId: String) {
        launchRequest(block = { dressChangeGetResult.value = chatRepository.call { dressChangeGet(AiAdConfigRequest(aiAdConfigId)) } })
    }

    /** Any failure goes to dressChangeSaveError. */
    fun dressChangeSave(aiModelConfigId: Int, privateAlbumId: String, resourceId: String, operationId: String) {
        // Same pattern as customRoleList: the in-block catch turns a refusal into its msg, onError
        // covers every other failure, and both write the same error holder.
        launchRequest(block = {
            try {
                dressChangeSaveResult.value = chatRepository.call {
                    dressChangeSave(DressChangeSaveRequest(aiModelConfigId, privateAlbumId, resourceId, operationId))
                }
            } catch (e: ApiException) {
                dressChangeSaveError.value = e.msg
            }
        }, onError = { dressChangeSaveError.value = it })
    }

    fun haremCheckJoin(aiAdConfigId: String) {
        launchRequest(block = { haremCheckJoinResult.value = chatRepository.call { haremCheckJoin(AiAdConfigRequest(aiAdConfigId)) } })
    }

    fun haremJoin(aiAdConfigId: String, operationId: String, resourceId: String) {
        launchRequest(block = {
            haremJoinResult.value = chatRepository.call { haremJoin(UnlockOperationRequest(aiAdConfigId, operationId, resourceId)) }
        })
    }

    fun haremExpand(operationId: String, resourceId: String) {
        // Uses the same UnlockOperationRequest as haremJoin but with a null role id; the two
        // Boolean results go to separate holders.
        launchRequest(block = {
            haremExpandResult.value = chatRepository.call { haremExpand(UnlockOperationRequest(null, operationId, resourceId)) }
        })
    }

    fun loveRecordGenerate(aiModelConfigId: Int, operationId: String, resourceId: String) {
        // The Int id becomes its decimal string for UnlockOperationRequest's string field, e.g.
        // 105 is sent as "105".
        launchRequest(block = {
            loveRecordGenerateResult.value = chatRepository.call {
                loveRecordGenerate(UnlockOperationRequest(aiModelConfigId.toString(), operationId, resourceId))
            }
        })
    }

    fun giftConfigList() {
        launchRequest(block = { giftConfigListResult.value = chatRepository.call { giftConfigList() } })
    }

    /** The base report, under the field names the chat screen's named calls use. */
    @Suppress("PARAMETER_NAME_CHANGED_ON_OVERRIDE")
    override fun behaviorAdd(
        behaviorCode: String,
        sourcePage: String,
        targetPage: String,
        locationCode: String,
        behaviorType: String,
        socialNetworkStatus: String,
        behaviorDetail: String,
        senceValue: String,
        referrer: String
    ) = super.behaviorAdd(
        behaviorCode, sourcePage, targetPage, locationCode, behaviorType,
        socialNetworkStatus, behaviorDetail, senceValue, referrer
    )
}
