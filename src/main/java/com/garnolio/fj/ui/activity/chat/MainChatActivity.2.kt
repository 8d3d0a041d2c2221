package com.garnolio.fj.ui.activity.chat

import android.media.MediaPlayer
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.garnolio.fj.App
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.utils.IntimacyConfigUtil
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.common.utils.ToastUtil
import com.garnolio.fj.config.AppDataManager
import com.garnolio.fj.data.api.MessageListRequest
import com.garnolio.fj.data.model.BehaviorTrigger
import com.garnolio.fj.data.model.remote.chat.AIDetailsData
import com.garnolio.fj.data.model.remote.chat.ChatModeUnlockData
import com.garnolio.fj.data.model.remote.chat.ChatSettingsData
import com.garnolio.fj.data.model.remote.system.GiftConfigData
import com.garnolio.fj.databinding.ActivityMainChatBinding
import com.garnolio.fj.ui.adapter.chat.InspirationSuggestionAdapter
import com.garnolio.fj.ui.adapter.chat.MainChatAdapter
import com.garnolio.fj.ui.dialog.ChatPictureDialog
import com.garnolio.fj.ui.dialog.chat.ChangeModelDialog
import com.garnolio.fj.ui.dialog.home.UnlockDialog
import com.garnolio.fj.viewmodel.chat.ChatViewModel

class MainChatActivity : BaseActivity<ActivityMainChatBinding, ChatViewModel>() {
    companion object

    private val TAG = "MainChatActivity"
    private lateinit var messages: MutableList<MessageListRequest?>
    lateinit var aiAdConfigId: String
    private var roleDetails: String? = null
    private var mainChatAdapter: MainChatAdapter? = null
    private var inspirationAdapter: InspirationSuggestionAdapter? = null
    var changeModelDialog: ChangeModelDialog? = null
    private var unlockDialog: UnlockDialog? = null
    private var chatModeUnlockData: ChatModeUnlockData? = null
    private var chatSettings: ChatSettingsData? = null
    var aIDetailsData: AIDetailsData? = null
    private var mediaPlayer: MediaPlayer? = null
    private var currentPlayingMsgId: String? = null
    private var pendingShowChangeModel = false
    private var pendingUnlockMode = 0
    private var isTimerCompleted: Boolean = false
    private var isTimerReceive: Boolean = false
    private var isRewardUp: Boolean = false
    private var giftConfigList: GiftConfigData? = null
    private var sending = false
    private var customRoleLoading = false
    private var isCustomRole: Boolean? = null

    // Wires the view model's result and error streams to the chat screen.
    override fun initObserver() {
        super.initObserver()
        // Success and error both clear the loading flag and flush queued actions, so a failed
        // lookup never leaves them waiting. The error path treats the role as not custom.
        viewModel.customRoleListResult.observe(this) { list ->
            isCustomRole = list.any { it.id == aiAdConfigId }
            customRoleLoading = false
            flushCustomRolePendingActions()
        }
        viewModel.customRoleListError.observe(this) {
            isCustomRole = false
            customRoleLoading = false
            flushCustomRolePendingActions()
        }
        viewModel.getAiAdConfigResult.observe(this) { it ->
            Log.d(TAG, "getAiAdConfigResult: $it" + "-----"+AppDataManager.intimacyConfigData)
            aIDetailsData = it
            loadGiftConfigFromCache()
            val currentIntimacyLevel =  IntimacyConfigUtil.getCurrentStageLevel(it.intimacyValue)
            binding.intimacyTv.text =
                IntimacyConfigUtil.getIntimacyConfig(it.intimacyValue)?.name + ":  " + it.intimacyValue
            val nextStage = IntimacyConfigUtil.getNextStage(it.intimacyValue)
            // At the top stage there is no next threshold. The bar then keeps its previous max and
            // progress.
            if (nextStage?.threshold != null) {
                binding.intimacyProgressBar.max = nextStage?.threshold!!
                binding.intimacyProgressBar.setProgress(it.intimacyValue, true)
            }
            LogUtil.d("ChatActivity", "currentIntimacyLevel: $currentIntimacyLevel")
            viewModel.characterDetail(aiAdConfigId)
            setData()
            // A non-numeric config id is sent as 0.
            viewModel.chatModeGet(aiAdConfigId.toIntOrNull() ?: 0)
            viewModel.behaviorAdd(
                BehaviorTrigger.AI_INTO_MAINCHAT.value,
                "other",
                "UserInto",
                "单人聊天页",
                BehaviorTrigger.AI_INTO_MAINCHAT.desc,
                BehaviorTrigger.AI_INTO_MAINCHAT.desc,
                "${aIDetailsData?.id}-${aIDetailsData?.aiName}",
                "首页",
                ""
            )
        }

        viewModel.characterDetailResult.observe(this) { it ->
            viewModel.singleChatHistory(1, 20, aiAdConfigId, aIDetailsData?.openingRemarks)
            val details = mutableListOf<String>()
            // Blank fields are skipped. For example, bust "90", a blank waist and hip "88" give
            // "三围：90-88". If every field is blank, roleDetails is an empty string.
            it.height?.takeIf { h -> h.isNotBlank() }?.let { h -> details += "身高：$h cm" }
            it.age?.takeIf { a -> a.isNotBlank() }?.let { a -> details += "年龄：$a 岁" }
            val measurements = listOfNotNull(
                it.bust?.takeIf { b -> b.isNotBlank() },
                it.waist?.takeIf { w -> w.isNotBlank() },
                it.hip?.takeIf { h -> h.isNotBlank() }
            ).joinToString("-")
            if (measurements.isNotEmpty()) details += "三围：$measurements"
            it.introduction?.takeIf { intro -> intro.isNotBlank() }?.let { intro -> details += "简介：$intro" }
            roleDetails = details.joinToString("\n")
        }

        viewModel.intimacyBoostByAdResult.observe(this) { it ->
            Log.d(TAG, "intimacyBoostByAdResult: $it")
            IntimacyConfigUtil.getCurrentStageLevel(it.currentIntimacy)
            binding.intimacyTv.text =
                IntimacyConfigUtil.getIntimacyConfig(it.currentIntimacy)?.name + ":  " + it.currentIntimacy
            val nextStage = IntimacyConfigUtil.getNextStage(it.currentIntimacy)
            if (nextStage?.threshold != null) {
                binding.intimacyProgressBar.max = nextStage?.threshold!!
                binding.intimacyProgressBar.setProgress(it.currentIntimacy, true)
            }
            // This keeps the cached intimacy in step, so later stage checks, such as the call name
            // in the history prompt, use the boosted value.
            aIDetailsData?.intimacyValue=it.currentIntimacy
        }
        viewModel.aiIntimacyAddResult.observe(this) { it ->
            Log.d(TAG, "aiIntimacyAddResult: $it")
            var config = AppDataManager.intimacyConfigData
            // This writes the new remaining count into the shared intimacy config, so other
            // readers of AppDataManager see it too.
            config?.undoneCount = it.undoneCount
            aIDetailsData?.intimacyValue = it.intimacyAfter
            // This branch runs only when the timer finished and its reward was claimed. Clearing
            // isTimerReceive stops a later add result from restarting the cycle.
            if (isTimerCompleted&&isTimerReceive) {
                isTimerReceive = false
                // 10000 fills the bar because its max is set to 10000 when the count reaches zero.
                binding.progressBar.progress = 10000
                if (it?.undoneCount == 0) {
                    binding.progressBarTv.text = "已领取"
                    binding.progressBarLl.visibility = View.GONE
                } else {
                    binding.progressBarTv.text = "陪伴"
                    binding.progressBarLl.visibility = View.VISIBLE
                    startTimerCycle()
                }

            }
            // The flag is one-shot, so only the add result that follows a reward shows the
            // repeat-unlock dialog.
            if (isRewardUp) {
                isRewardUp = false
                showAginUnlockDialog("${it?.intimacyAdd}")
            }
        }
        viewModel.getUndoneCountResult.observe(this) { it ->
            if (it?.undoneCount == 0) {
                binding.progressBar.max = 10000
                binding.progressBar.progress = 10000
                binding.progressBarTv.text = "已领取"
                binding.progressBarLl.visibility = View.GONE
            } else {
                binding.progressBarLl.visibility = View.VISIBLE
                setOnLineTimer()
            }
        }
        viewModel.singleChatResult.observe(this) { it ->
            Log.d(TAG, "singleChatResult: $it")
            // For message type 2 the whole history is reloaded instead of appending a single
            // reply.
            if (it.messageType == 2) {
                viewModel.singleChatHistory(1, 20, aiAdConfigId, aIDetailsData?.openingRemarks)
            } else {
                appendAssistantReply(it.content ?: "", it.recordId?.toString())
            }
        }
        viewModel.chatCompletionsFullResult.observe(this) { it ->
            Log.d(TAG, "chatCompletionsFullResult: $it")
            // Outside young mode this result is ignored and the sending flag is left as is.
            if (!SpUtil.getBoolean(this@MainChatActivity, "YOUNG_MODE_ENABLED", false)) return@observe
            val content = it.content ?: ""
            // A blank reply only releases the sending flag, and no empty bubble is added.
            if (content.isBlank()) {
                sending = false
            } else {
                appendAssistantReply(content, it.recordId)
            }
        }
        viewModel.imageGenerationCreateResult.observe(this) { it ->
            Log.d(TAG, "imageGenerationCreateResult: $it")
            dismissLoadingDialog()
            val url = it.imageUrl
            if (url.isNullOrEmpty()) return@observe
            val recordId = it.recordId?.toString() ?: ""
            // The image is attached to the message whose msgId equals the record id. The picture
            // dialog opens even when no message matches.
            val index = messages.indexOfFirst { msg -> msg?.msgId == recordId }
            if (index >= 0) {
                messages[index] = messages[index]?.copy(imageUrl = url)
                mainChatAdapter?.notifyDataSetChanged()
            }
            ChatPictureDialog(this, url).show()
        }
        viewModel.errorState.observe(this) {
            dismissLoadingDialog()
            val isYoungMode = SpUtil.getBoolean(this, "YOUNG_MODE_ENABLED", false)
            if (isYoungMode) sending = false
            // If the user was waiting for the mode dialog, a failed request still opens it with
            // the last cached unlock data, which may be null.
            if (pendingShowChangeModel) {
                pendingShowChangeModel = false
                showChangeModelDialog(chatModeUnlockData)
            }
        }

        viewModel.getAiHistoryInfoResult.observe(this) { it ->
            Log.d(TAG, "getAiHistoryInfoResult: $it")
            messages.clear()
            if (aIDetailsData?.introduction?.isNotEmpty() == true) {
                val currentStage1 = IntimacyConfigUtil.getStageByIndex(1)
                // The exclusive call name is added only once intimacy reaches the threshold of
                // stage index 1. For example, with a threshold of 100 and an intimacy of 120 the
                // name is appended; at 80 it is not. A missing stage or a null intimacy counts as
                // not reached.
                val isReached = currentStage1?.threshold?.let { aIDetailsData?.intimacyValue != null && it <= aIDetailsData?.intimacyValue!! } ?: false
                val callName =
                    if (isReached) {
                        if (aIDetailsData?.exclusiveCallName?.isNotEmpty() == true) {
                            "你需要称呼我为：" + aIDetailsData?.exclusiveCallName
                        } else {
                            ""
                        }
                    } else {
                        ""
                    }
                val content = (aIDetailsData?.introduction ?: "") + callName
                messages.add(
                    MessageListRequest(
                        role = "system",
                        content = content
                    )
                )
            }
            // The details entry is always added, even when the role has no details. So the list is
            // never empty here, and the scroll below never targets -1.
            messages.add(
                MessageListRequest(
                    role = "details",
                    content = roleDetails
                )
            )
            // Records are added in the reverse of the order received. Each record can yield up to
            // three bubbles: a transfer card, a user bubble and an assistant bubble.
            for (i in it.records.reversed()) {
                val isTransferGift = i.messageType == 2
                val isTransfer = i.messageType == 3
                val userQuestion = i.userQuestion?.trim().orEmpty()
                val aiAnswer = i.aiAnswer?.trim().orEmpty()
                val recordId = i.id?.trim().orEmpty()
                // A type 3 record shows only the transfer card. The user question is never shown
                // for it, because the next condition excludes type 3.
                if (isTransfer) {
                    messages.add(
                        MessageListRequest(
                            role = "assistant",
                            content = "",
                            msgType = 3,
                            transferAmount = i.transferAmount,
                            transferRemark = i.transferRemark,
                            transferStatus = i.transferReceiveStatus
                        )
                    )
                }
                // A type 2 gift record still gets a user bubble when its question is empty, so the
                // gift amount and remark stay visible.
                if ((userQuestion.isNotEmpty() || isTransferGift) && !isTransfer) {
                    messages.add(
                        MessageListRequest(
                            role = "user",
                            content = userQuestion,
                            msgType = if (isTransferGift) 2 else null,
                            transferAmount = i.transferAmount,
                            transferRemark = i.transferRemark,
                            transferStatus = i.transferReceiveStatus
                        )
                    )
                }
                // An assistant bubble is created for an image-only reply too. It keeps the record
                // id so a later image result can find it by msgId.
                if (aiAnswer.isNotEmpty() || !i.imageUrl.isNullOrEmpty()) {
                    messages.add(
                        MessageListRequest(
                            role = "assistant",
                            content = aiAnswer,
                            msgId = recordId,
                            imageUrl = i.imageUrl ?: ""
                        )
                    )
                }
            }
            LogUtil.d("MainChatActivity", "messages: $messages")
            mainChatAdapter?.setData(messages)
            mainChatAdapter?.notifyDataSetChanged()
            binding.recyclerView.scrollToPosition(messages.size - 1)
        }
        viewModel.contentAiAdUnlockDetailAddResult.observe(this) { it ->
            Log.d(TAG, "contentAiAdUnlockDetailAddResult: $it")
            if (it) {
                ToastUtil.showMessage("已成功解锁对话次数~")
                viewModel.behaviorAdd(
                    BehaviorTrigger.AI_RENEW_ADS_DIALOG_UNLOCK.value,
                    "other",
                    "other",
                    "续费解锁弹窗",
                    "解锁成功",
                    "",
                    "",
                    "首页",
                    ""
                )
                unlockDialog?.dismiss()
            }
        }
        viewModel.chatModeUnlockResult.observe(this) { it ->
            changeModelDialog?.setData(it)
            chatModeUnlockData = it
            // A mode requested before the data arrived is selected now. 0 means none is pending
            // and resets the request.
            if (pendingUnlockMode != 0) {
                changeModelDialog?.selectMode(pendingUnlockMode)
                pendingUnlockMode = 0
            }
        }
        viewModel.chatModeSaveResult.observe(this) { it ->
            ToastUtil.showMessage("模式更换成功")
            changeModelDialog?.setData(it)
            chatModeUnlockData = it
        }
        viewModel.chatSettingsResult.observe(this) { settings ->
            chatSettings = settings
            applyChatBgm(settings)
            mainChatAdapter?.setChatBubbleStyle(
                settings.aiBubbleStyle(),
                settings.userBubbleStyle()
            )
        }
        viewModel.chatModeGetResult.observe(this) { it ->
            chatModeUnlockData = it
            // This opens the mode dialog deferred until the current mode has loaded.
            if (pendingShowChangeModel) {
                pendingShowChangeModel = false
                showChangeModelDialog(it)
            }
        }

        viewModel.privateAlbumListResult.observe(this) { it ->
            Log.d(TAG, "privateAlbumListResult: $it")
            showChangeClothesDialog(it)
        }

        viewModel.dressChangeGetResult.observe(this) { it ->
            if (!TextUtils.isEmpty(it.dressBgUrl)) {
                loadBackground(it.dressBgUrl)
            }
        }

        viewModel.dressChangeSaveResult.observe(this) {
            loadingDialog.dismiss()
            if (it) {
                // On success the dress is fetched again so the new background is loaded. A false
                // result is shown as a failure.
                viewModel.dressChangeGet(aiAdConfigId)
            } else {
                ToastUtil.showMessage("更衣失败，请稍后重试")
            }
        }

        viewModel.dressChangeSaveError.observe(this) {
            loadingDialog.dismiss()
            ToastUtil.showMessage("更衣失败，请稍后重试")
        }

        viewModel.haremJoinResult.observe(this) { it ->
            Log.d(TAG, "haremJoinResult: $it")
            aIDetailsData?.joinedHarem = true
            ToastUtil.showMessage("加入成功")
            openHaremPalace()
        }

        viewModel.haremCheckJoinResult.observe(this) { it ->
            if (it.alreadyJoined) {
                ToastUtil.showMessage("已在后宫中")
                openHaremPalace()
            } else if (it.needExpand) {
                showAddPalaceDialog()
            } else {
                showAddHaremDialog()
            }
        }

        // After the palace grows, the join dialog opens straight away.
        viewModel.haremExpandResult.observe(this) {
            ToastUtil.showMessage("宫殿增加成功")
            showAddHaremDialog()
        }

        viewModel.chatInspireRepliesResult.observe(this) { data ->
            Log.d(TAG, "chatInspireRepliesResult: $data")
            inspirationAdapter?.setData(data)
            inspirationAdapter?.notifyDataSetChanged()
            binding.inspirationLoading.visibility = View.GONE
            binding.inspirationRecyclerView.visibility = View.VISIBLE
        }

        viewModel.chatTtsResult.observe(this) { it ->
            Log.d(TAG, "chatTtsResult: $it")
            loadingDialog.dismiss()
            // The previous player is released first, so only one clip plays at a time. An empty
            // file URL stops playback without starting a new one.
            releaseMediaPlayer()
            if (!TextUtils.isEmpty(it.fileUrl)) {
                try {
                    val player = MediaPlayer()
                    // Playback starts only once asynchronous preparation finishes.
                    player.setOnPreparedListener { player.start() }
                    player.setOnCompletionListener {
                        currentPlayingMsgId = null
                    }
                    player.setOnErrorListener { _, _, _ ->
                        currentPlayingMsgId = null
                        // Returning false makes MediaPlayer also call the completion listener
                        // after an error.
                        false
                    }
                    player.setDataSource(it.fileUrl)
                    player.prepareAsync()
                    // The player is stored only after setDataSource and prepareAsync succeed. On
                    // an exception it is never kept.
                    mediaPlayer = player
                } catch (e: Exception) {
                    com.garnolio.fj.common.utils.LogUtil.e(TAG, "chatTts init player failed: ${e.message}")
                    currentPlayingMsgId = null
                }
            }
        }

        viewModel.giftConfigListResult.observe(this) { it ->
            Log.d(TAG, "giftConfigListResult: $it")
            giftConfigList = it
            // The unlock state is applied before caching, so the cache holds the adjusted list.
            applyUnlockStateToGiftList()
            saveGiftConfigToCache()
        }

        viewModel.loveRecordGenerateResult.observe(this) { it ->
            Log.d(TAG, "loveRecordGenerateResult: $it")
            showLoveRecordCardDialog(it)
        }
        viewModel.apiException.observe(this) {
            Log.d(TAG, "apiException: $it")
            // Every API error releases the sending flag, whatever its code.
            sending = false
            dismissLoadingDialog()
            val isYoungMode = SpUtil.getBoolean(this, "YOUNG_MODE_ENABLED", false)
            when (it.code) {
                601 -> {
                    // Each handled code except 602 removes the pending user message first. In
                    // young mode it then shows the young-mode limit tip instead of a purchase or
                    // unlock dialog.
                    rollbackPendingUserMessage()
                    if (isYoungMode) {
                        showYoungChatLimitTip()
                    } else {
                        showUnlockDialog()
                    }
                    viewModel.behaviorAdd(
                        BehaviorTrigger.AI_MESSAGE_SEND_FAIL.value,
                        "other",
                        "other",
                        "聊天页",
                        "消息发送失败",
                        "",
                        "",
                        "首页",
                        ""
                    )
                }

                602 -> {
                    ToastUtil.showMessage(it.message)
                    rollbackPendingUserMessage()
                    viewModel.behaviorAdd(
                        BehaviorTrigger.AI_WORD_INTERCEPTION.value,
                        "other",
                        "other",
                        "聊天页",
                        "敏感词拦截",
                        "",
                        "",
                        "首页",
                        ""
                    )
                    viewModel.behaviorAdd(
                        BehaviorTrigger.AI_MESSAGE_SEND_FAIL.value,
                        "other",
                        "other",
                        "聊天页",
                        "消息发送失败",
                        "",
                        "",
                        "首页",
                        ""
                    )
                }

                603 -> {
                    rollbackPendingUserMessage()
                    if (isYoungMode) {
                        showYoungChatLimitTip()
                    } else {
                        showGoVipDialog()
                    }
                }

                607 -> {
                    rollbackPendingUserMessage()
                    if (isYoungMode) {
                        showYoungChatLimitTip()
                    } else {
                        showChatUnlocDialog(1)
                    }
                }

                606 -> {
                    rollbackPendingUserMessage()
                    if (isYoungMode) {
                        showYoungChatLimitTip()
                    } else {
                        // The unlock dialog variant depends on App.isNoRisk().
                        if (App.isNoRisk()) {
                            showChatUnlocDialog(0)
                        } else {
                            showChatUnlocDialog(1)
                        }
                    }
                }

                609 -> {
                    rollbackPendingUserMessage()
                    if (isYoungMode) {
                        showYoungChatLimitTip()
                    } else {
                        showInsufficientAmountDialog()
                    }
                }
                // Code 400 only removes the pending message and shows nothing.
                400 -> {
                    rollbackPendingUserMessage()
                }
                else -> {
                    // Unhandled codes leave the pending message in place and are logged only in
                    // young mode.
                    if (isYoungMode) {
                        Log.d(TAG, "apiException 未处理错误码: ${it.code} - ${it.message}")
                    }
                }
            }
        }
    }

}
