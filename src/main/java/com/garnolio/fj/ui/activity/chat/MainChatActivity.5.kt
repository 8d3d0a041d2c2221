package com.garnolio.fj.ui.activity.chat

import android.app.Dialog
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.garnolio.fj.R
import com.garnolio.fj.ad.AdTrigger
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.constants.SpConstants
import com.garnolio.fj.common.utils.GlideUtil
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.common.utils.RealNameGuard
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.data.api.MessageListRequest
import com.garnolio.fj.data.model.BehaviorTrigger
import com.garnolio.fj.data.model.remote.chat.AIDetailsData
import com.garnolio.fj.data.model.remote.system.GiftConfigData
import com.garnolio.fj.data.model.remote.system.GiftData
import com.garnolio.fj.data.model.remote.unlock.V5UnlockPoint
import com.garnolio.fj.databinding.ActivityMainChatBinding
import com.garnolio.fj.manage.V5UnlockManager
import com.garnolio.fj.ui.adapter.chat.MainChatAdapter
import com.garnolio.fj.ui.dialog.TipDialog
import com.garnolio.fj.ui.dialog.chat.ChatGiftDialog
import com.garnolio.fj.ui.dialog.chat.ChatInteractionDialog
import com.garnolio.fj.viewmodel.chat.ChatViewModel
import java.time.LocalDate
import java.util.UUID

class MainChatActivity : BaseActivity<ActivityMainChatBinding, ChatViewModel>() {

    lateinit var aiAdConfigId: String

    private val TAG: String = "MainChatActivity"
    private lateinit var messages: MutableList<MessageListRequest>

    private var message: MessageListRequest? = null
    private var mainChatAdapter: MainChatAdapter? = null
    private var giftConfigList: GiftConfigData? = null
    private var sending = false
    var aIDetailsData: AIDetailsData? = null

    /** 已发送消息计数，达到 3 条后引导切换对话模型 */
    private var sentMessageCount = 0

    /**
     * Without loaded character details the id falls back to 0, so all such screens share one cache
     * entry.
     */
    private fun giftConfigCacheKey(): String = SpConstants.giftConfigKey(aIDetailsData?.id ?: 0)

    private fun loadGiftConfigFromCache() {
        SpUtil.getObject(this, giftConfigCacheKey(), GiftConfigData::class.java)?.let {
            giftConfigList = it
            applyUnlockStateToGiftList()
            LogUtil.d(TAG, "loadGiftConfigFromCache: ${it.gift.size}")
        }
    }

    private fun saveGiftConfigToCache() {
        val config = giftConfigList ?: return
        SpUtil.putObject(this, giftConfigCacheKey(), config)
        LogUtil.d(TAG, "saveGiftConfigToCache: ${config.gift.size}")
    }

    /**
     * Locks are only ever cleared here, never set. A gift unlocks if the stored config already had
     * it unlocked or a per-item local flag is set. This must read the stored copy before
     * saveGiftConfigToCache overwrites it, or earlier unlocks are lost.
     */
    private fun applyUnlockStateToGiftList() {
        val config = giftConfigList ?: return
        val aiId = aIDetailsData?.id ?: 0
        val gender = SpUtil.getInt(this, "GENDER", 0)
        val cache = SpUtil.getObject(this, giftConfigCacheKey(), GiftConfigData::class.java)
        val cacheGiftMap = cache?.gift?.associate { it.id to it.lock } ?: emptyMap()
        val cacheMPunishMap = cache?.punishM?.associate { it.id to it.lock } ?: emptyMap()
        val cacheFPunishMap = cache?.punishF?.associate { it.id to it.lock } ?: emptyMap()

        config.gift.forEach { gift ->
            gift.id?.let {
                val cachedLock = cacheGiftMap[it]
                val localUnlocked = SpUtil.getBoolean(this, "gift_unlock_${aiId}_$it")
                if (cachedLock == false || localUnlocked) gift.lock = false
            }
        }
        config.punishM.forEach { gift ->
            gift.id?.let {
                val cachedLock = cacheMPunishMap[it]
                // Punish flags include the gender in the key, while gift flags use only the
                // character id.
                val localUnlocked = SpUtil.getBoolean(this, "gift_unlock_${gender}_${aiId}_$it")
                if (cachedLock == false || localUnlocked) gift.lock = false
            }
        }
        config.punishF.forEach { gift ->
            gift.id?.let {
                val cachedLock = cacheFPunishMap[it]
                val localUnlocked = SpUtil.getBoolean(this, "gift_unlock_${gender}_${aiId}_$it")
                if (cachedLock == false || localUnlocked) gift.lock = false
            }
        }
    }

    private fun refreshGiftAfterUnlock(
        giftData: GiftData,
        pagerDialog: Dialog? = null,
        aiId: String = aIDetailsData?.id?.toString() ?: "",
    ) {
        // Only the in-memory entry changes. Saving right after keeps the unlock after a reload,
        // and the merge step then reads it as cachedLock == false.
        giftConfigList?.gift?.firstOrNull { it.id == giftData.id }?.lock = false
        saveGiftConfigToCache()
        (pagerDialog as? ChatGiftDialog)?.refreshData()
    }

    /**
     * Gender 0 picks the punishM list; any other value picks punishF.
     */
    private fun refreshPunishAfterUnlock(
        punishData: GiftData,
        pagerDialog: Dialog? = null,
        aiId: Int = aIDetailsData?.id ?: 0,
        gender: Int = SpUtil.getInt(this, "GENDER", 0),
    ) {
        (if (gender == 0) giftConfigList?.punishM else giftConfigList?.punishF)
            ?.firstOrNull { it.id == punishData.id }
            ?.lock = false
        saveGiftConfigToCache()
        (pagerDialog as? ChatInteractionDialog)?.refreshData()
    }

    private fun setData() {
        GlideUtil.loadImage(this, aIDetailsData?.avatar, binding.headImg)
        binding.name.text = aIDetailsData?.aiName
        if (!TextUtils.isEmpty(aIDetailsData?.bgImg)) {
            loadBackground(aIDetailsData?.bgImg)
        }
        // Any gender other than 0, including null, shows the girl icon.
        if (aIDetailsData?.gender == 0) binding.gender.setImageResource(R.drawable.ic_gender_boy)
        else binding.gender.setImageResource(R.drawable.ic_gender_girl)
        // A null intimacy value is shown as the text "null".
        binding.hotNum.text = "${aIDetailsData?.intimacyValue} 心动值"
    }

    // ================================================================
    //  输入框状态
    // ================================================================

    private fun hasInputText(): Boolean = !binding.messageInput.text?.toString()?.trim().isNullOrEmpty()

    private fun updateMoreMenuIcon() {
        binding.moreMenu.setImageResource(
            when {
                // Typed text takes priority, so the send icon shows even when the bottom menu is
                // open.
                hasInputText() -> R.drawable.ic_square_send
                binding.bottomMenu.visibility == View.VISIBLE -> R.drawable.ic_show_menu
                else -> R.drawable.ic_square_add
            }
        )
    }

    private fun onMessageSent() {
        // Every send from the third onward calls the guide method. Showing it only once depends on
        // that method.
        sentMessageCount++
        if (sentMessageCount >= 3) {
            showChatModelGuideDialogOnce()
        }
    }

    private fun isGuideShownToday(key: String): Boolean {
        val date = SpUtil.getStringOrEmpty(this, key)
        // LocalDate.toString is ISO yyyy-MM-dd, so this matches only a date stored today. A blank
        // value means never shown.
        return date.isNotBlank() && date == todayDate()
    }

    private fun todayDate(): String = LocalDate.now().toString()

    // ================================================================
    //  消息发送
    // ================================================================

    private fun sendMessageByLegacyApi(msg: String) {
        message = MessageListRequest("user", msg)
        messages.add(message!!)
        sending = true
        mainChatAdapter?.setData(messages)
        mainChatAdapter?.notifyDataSetChanged()
        binding.recyclerView.scrollToPosition(messages.size - 1)
        resetInactivityTimer()
        onMessageSent()
        viewModel.chatCompletions(aiAdConfigId, messages)
    }

    /**
     * A trailing assistant message is replaced rather than stacked, so the list ends in at most
     * one assistant reply.
     */
    private fun appendAssistantReply(content: String, msgId: String?) {
        val reply = MessageListRequest(
            role = "assistant",
            content = content,
            msgId = msgId.orEmpty(),
        )
        val existingLast = messages.lastOrNull()
        if (existingLast?.role == "assistant") {
            messages.removeAt(messages.size - 1)
        }
        messages.add(reply)
        mainChatAdapter?.setData(messages)
        mainChatAdapter?.notifyDataSetChanged()
        binding.recyclerView.scrollToPosition(messages.size - 1)
        // Cleared only when a reply arrives, so a failed request leaves it true.
        sending = false
        viewModel.aiIntimacyAdd(aiAdConfigId, "send_message")
        viewModel.behaviorAdd(
            BehaviorTrigger.AI_MESSAGE_SEND_SUCCESS.value,
            "other",
            "other",
            "聊天页",
            "消息发送成功",
            "",
            "",
            "首页",
            "",
        )
    }

    private fun sendMessageDirectly(msg: String) {
        if (!RealNameGuard.ensureVerified(this)) return
        hideKeyboard()
        val aiId = aIDetailsData?.id ?: 0
        // Young mode skips the unlock flow and sends through the legacy API, which receives the
        // whole history.
        if (SpUtil.getBoolean(this, "YOUNG_MODE_ENABLED", false)) {
            sendMessageByLegacyApi(msg)
            return
        }
        // The user message is added only inside the grant callback, so a declined unlock leaves
        // the list unchanged. An id of 0 or less is passed as null.
        V5UnlockManager.unlock(
            activity = this,
            resourcePoint = V5UnlockPoint.AI_V5_CHAT_WITH_CHARACTER,
            resourceId = aiId.takeIf { it > 0 },
            rewardedTrigger = AdTrigger.AI_SELECT_FIRST_UNLOCK.value,
        ) { grant ->
            message = MessageListRequest("user", msg)
            messages.add(message!!)
            sending = true
            viewModel.singleChatCompletions(
                aiCharacterId = aiId,
                chatContent = msg,
                operationId = grant.operationId.ifBlank { UUID.randomUUID().toString() },
                resourceId = grant.resourceId,
            )
            mainChatAdapter?.setData(messages)
            mainChatAdapter?.notifyDataSetChanged()
            binding.recyclerView.scrollToPosition(messages.size - 1)
            resetInactivityTimer()
            onMessageSent()
        }
    }

    private fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.messageInput.windowToken, 0)
    }

    // ================================================================
    //  添加后宫
    // ================================================================

    private fun showAddHaremDialog() {
        V5UnlockManager.unlock(
            activity = this,
            resourcePoint = V5UnlockPoint.AI_V5_HAREM_ENTER_PALACE_UNLOCK,
            resourceId = aiAdConfigId.toIntOrNull(),
            aiCharacterId = aiAdConfigId,
            rewardedTrigger = AdTrigger.AI_MAIN_CHAT_ADD_HAREM_ADS.value,
        ) { grant ->
            viewModel.haremJoin(
                aiAdConfigId = aiAdConfigId,
                operationId = grant.operationId,
                resourceId = grant.resourceId.ifBlank { aiAdConfigId },
            )
        }
    }

    private fun showYoungChatLimitTip() {
        TipDialog(this, "提示", "青少年模式免费聊天已达上限").show()
    }
}
