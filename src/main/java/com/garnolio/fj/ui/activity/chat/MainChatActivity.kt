package com.garnolio.fj.ui.activity.chat

import android.app.Activity
import android.content.Intent
import android.graphics.RectF
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.google.android.exoplayer2.ExoPlayer
import com.garnolio.fj.App
import com.garnolio.fj.ad.AdTrigger
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.utils.ExoPlayerCacheUtil
import com.garnolio.fj.common.utils.GlideUtil
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.common.utils.ToastUtil
import com.garnolio.fj.data.api.MessageListRequest
import com.garnolio.fj.data.model.remote.chat.AIDetailsData
import com.garnolio.fj.data.model.remote.chat.ChatModeUnlockData
import com.garnolio.fj.data.model.remote.chat.ChatSettingsData
import com.garnolio.fj.data.model.remote.system.GiftConfigData
import com.garnolio.fj.data.model.remote.unlock.V5UnlockPoint
import com.garnolio.fj.databinding.ActivityMainChatBinding
import com.garnolio.fj.manage.V5UnlockManager
import com.garnolio.fj.ui.activity.harem.HaremGameListActivity
import com.garnolio.fj.ui.activity.role.RoleCenterActivity
import com.garnolio.fj.ui.adapter.chat.InspirationSuggestionAdapter
import com.garnolio.fj.ui.adapter.chat.MainChatAdapter
import com.garnolio.fj.ui.dialog.PurchaseCurrencyDialog
import com.garnolio.fj.ui.dialog.chat.ChangeClothesDialog
import com.garnolio.fj.ui.dialog.chat.ChangeModelDialog
import com.garnolio.fj.ui.dialog.home.UnlockDialog
import com.garnolio.fj.viewmodel.ads.AdsViewModel
import com.garnolio.fj.viewmodel.chat.ChatViewModel
import kotlinx.coroutines.launch

class MainChatActivity : BaseActivity<ActivityMainChatBinding, ChatViewModel>() {
    companion object {
        private const val CUSTOM_ROLE_FEATURE_NOT_OPEN_TIP = "自建角色该功能未开放，敬请期待~"
        private const val GUIDE_SEND_COUNT = 3
        private const val REQUEST_CODE_STORAGE_PERMISSION = 1001
    }

    private val TAG = "MainChatActivity"
    private var sentMessageCount = 0
    private var isTimerCompleted = false
    var changeModelDialog: ChangeModelDialog? = null
    private var changeClothesDialog: ChangeClothesDialog? = null
    private var giftConfigList: GiftConfigData? = null
    private var unlockDialog: UnlockDialog? = null
    private var purchaseCurrencyDialog: PurchaseCurrencyDialog? = null
    private var aIDetailsData: AIDetailsData? = null
    private var chatModeUnlockData: ChatModeUnlockData? = null
    private var chatSettings: ChatSettingsData? = null
    private var chatSettingsDirty = false
    private var chatBgmUrl: String? = null
    private var currentPlayingMsgId: String? = null
    private var mainChatAdapter: MainChatAdapter? = null
    private var inspirationAdapter: InspirationSuggestionAdapter? = null
    private var messages = mutableListOf<MessageListRequest>()
    var aiAdConfigId = ""
    private var exoPlayer: ExoPlayer? = null
    private var isTimerPaused = false
    private var mediaPlayer: MediaPlayer? = null
    private var message: MessageListRequest? = null
    private var isTimerReceive = false
    private var isRewardUp = false
    private var timerElapsedSeconds = 0
    private var timerTotalSeconds = 0
    private var timerRunnable: Runnable? = null
    private var inactivityRunnable: Runnable? = null
    private var guideHoleRect: RectF? = null
    private var pendingSaveLayout: RelativeLayout? = null
    private var pendingShowChangeModel = false
    private var pendingUnlockMode = 0
    private var sending = false
    private var youngBackCallback: OnBackPressedCallback? = null
    private var roleDetails = ""
    private var isCustomRole: Boolean? = null
    private var customRoleLoading = false
    private val customRolePendingActions = mutableListOf<() -> Unit>()
    private val handler = Handler(Looper.getMainLooper())

    private fun openRoleCenter(tabPosition: Int = 0) {
        // Tabs 2 and 3 depend on the custom-role check. Other tabs open directly.
        if (tabPosition == 2 || tabPosition == 3) {
            runIfCustomRoleSupported {
                launchRoleCenter(tabPosition)
            }
        } else {
            launchRoleCenter(tabPosition)
        }
    }

    private fun launchRoleCenter(tabPosition: Int) {
        val intent = Intent(this, RoleCenterActivity::class.java).apply {
            putExtra("aiAdConfigId", aiAdConfigId)
            putExtra("extra_tab_position", tabPosition)
            putExtra("extra_from_chat_role_id", aiAdConfigId)
        }
        roleCenterLauncher.launch(intent)
    }

    private val roleCenterLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        val data = result.data
        // A deleted role closes the chat. Cleared memory takes precedence over reloading the
        // config, and every other OK result reloads it.
        if (data?.getBooleanExtra("extra_role_deleted", false) == true) {
            finish()
        } else if (data?.getBooleanExtra("extra_memory_cleared", false) == true) {
            clearLocalHistory()
        } else {
            viewModel.getAiAdConfig(aiAdConfigId)
        }
    }

    private val chatSettingLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        val data = result.data
        if (data?.getBooleanExtra("extra_memory_cleared", false) == true) {
            clearLocalHistory()
        }
    }

    private val transferLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        val transferAmount = result.data?.getDoubleExtra("transferAmount", 0.0) ?: 0.0
        val transferRemark = result.data?.getStringExtra("transferRemark")
        // A missing id becomes 0. Non-positive ids are passed to the unlock as null.
        val aiId = aIDetailsData?.id ?: 0
        // A transfer must be unlocked before the message is shown and sent
        V5UnlockManager.unlock(
            this,
            V5UnlockPoint.AI_V5_TRANSFER,
            aiId.takeIf { it > 0 },
            aiId.takeIf { it > 0 }?.toString(),
            AdTrigger.AI_MAIN_CHAT_TRANSFER_UNLOCK.value,
        ) { unlock ->
            messages.add(
                MessageListRequest(
                    role = "user",
                    content = "",
                    messageType = 2,
                    transferAmount = transferAmount,
                    transferRemark = transferRemark,
                    transferStatus = 0,
                )
            )
            mainChatAdapter?.setData(messages)
            mainChatAdapter?.notifyDataSetChanged()
            binding.recyclerView.scrollToPosition(messages.size - 1)
            lifecycleScope.launch {
                viewModel.sendTransfer(aiId, transferAmount, transferRemark, unlock)
            }
        }
    }

    private val adsViewModel: AdsViewModel by lazy { App.adsViewModel }

    private fun openFriendMoments() {
        runIfCustomRoleSupported {
            startActivity(Intent(this, RoleCenterActivity::class.java).apply {
                putExtra("aiAdConfigId", aiAdConfigId)
                putExtra("extra_from_main_chat", true)
                putExtra("extra_tab_position", 3)
            })
        }
    }

    private fun openGroupPhoto() {
        runIfCustomRoleSupported {
            startActivity(Intent(this, GroupPhotoActivity::class.java).apply {
                putExtra("extra_ai_role_id", aIDetailsData?.id ?: 0)
            })
        }
    }

    private fun startAddHarem() {
        runIfCustomRoleSupported {
            // Only an explicit false starts the join check. A null joinedHarem takes the other
            // branch.
            if (aIDetailsData?.joinedHarem == false) {
                viewModel.haremCheckJoin(aiAdConfigId)
            } else {
                ToastUtil.showMessage("已在后宫中")
                openHaremPalace()
            }
        }
    }

    private fun openHaremPalace() {
        HaremGameListActivity.start(
            this,
            aIDetailsData?.id ?: aiAdConfigId.toIntOrNull() ?: 0,
            aIDetailsData?.aiName,
            aIDetailsData?.avatar,
        )
    }

    /**
     * isCustomRole is three-state. While it is null the call is queued as a re-check instead of
     * running, so it is decided again once the role type is known. true blocks the action with a
     * tip, and false runs it.
     */
    private fun runIfCustomRoleSupported(action: () -> Unit) {
        when (isCustomRole) {
            null -> {
                customRolePendingActions.add { runIfCustomRoleSupported(action) }
                requestCustomRoleListIfNeeded()
            }
            true -> ToastUtil.showMessage(CUSTOM_ROLE_FEATURE_NOT_OPEN_TIP)
            false -> action()
        }
    }

    private fun requestCustomRoleListIfNeeded() {
        // Only one customRoleList request may be in flight, and none is sent once the answer is
        // known.
        if (customRoleLoading || isCustomRole != null) return
        customRoleLoading = true
        viewModel.customRoleList()
    }

    private fun flushCustomRolePendingActions() {
        if (customRolePendingActions.isEmpty()) return
        // The queue is copied and cleared first because a replayed action re-queues itself while
        // isCustomRole is still null. Looping over the live list would then change it
        // mid-iteration.
        val actions = customRolePendingActions.toList()
        customRolePendingActions.clear()
        actions.forEach { it() }
    }

    private fun clearLocalHistory() {
        // Everything up to and including the last "system" or "details" entry is kept. For roles
        // [system, details, user, assistant] this gives 1 + 1 = 2, so two entries are removed.
        // With no such entry, indexOfLast gives -1 and the whole list is cleared.
        val keepUntil = messages.indexOfLast { it.role == "system" || it.role == "details" } + 1
        // keepUntil equal to size means nothing follows the kept header, so there is nothing to
        // clear.
        if (keepUntil >= messages.size) return
        // Clearing the subList removes the range from messages itself.
        messages.subList(keepUntil, messages.size).clear()
        mainChatAdapter?.notifyDataSetChanged()
        if (messages.isNotEmpty()) {
            binding.recyclerView.scrollToPosition(messages.size - 1)
        }
    }

    private fun rollbackPendingUserMessage() {
        // Only a trailing user entry is removed. The adapter is refreshed either way.
        if (messages.isNotEmpty() && messages.last().role == "user") {
            messages.removeAt(messages.size - 1)
        }
        mainChatAdapter?.setData(messages)
        mainChatAdapter?.notifyDataSetChanged()
        if (messages.isNotEmpty()) {
            binding.recyclerView.scrollToPosition(messages.size - 1)
        }
    }

    private fun loadBackground(url: String?) {
        // A null url becomes empty and takes the image branch.
        val bgUrl = url ?: ""
        // The .mp4 check ignores case, so ".MP4" also plays as video.
        if (bgUrl.endsWith(".mp4", ignoreCase = true)) {
            binding.img.visibility = View.GONE
            binding.videoView.visibility = View.VISIBLE
            // Any previous player is released before a new one is built, so only one player is
            // attached at a time.
            releaseVideoPlayer()
            exoPlayer = ExoPlayerCacheUtil.buildCachedPlayer(this, bgUrl) { e ->
                LogUtil.e(TAG, "Video playback error: ${e.message}")
                // On a playback error the same URL is loaded as an image in place of the video.
                releaseVideoPlayer()
                binding.img.visibility = View.VISIBLE
                binding.videoView.visibility = View.GONE
                GlideUtil.loadImage(this, bgUrl, binding.img)
            }
            binding.videoView.player = exoPlayer
        } else {
            binding.img.visibility = View.VISIBLE
            binding.videoView.visibility = View.GONE
            releaseVideoPlayer()
            GlideUtil.loadImage(this, bgUrl, binding.img)
        }
    }

    private fun releaseVideoPlayer() {
        ExoPlayerCacheUtil.releasePlayer(exoPlayer)
        exoPlayer = null
        // The view is detached from the released player.
        binding.videoView.player = null
    }

    private fun releaseMediaPlayer() {
        mediaPlayer?.apply {
            // stop() is called only while playing. reset() and release() always follow.
            if (isPlaying) {
                stop()
            }
            reset()
            release()
        }
        // Clearing the field makes later calls do nothing.
        mediaPlayer = null
    }

    override val viewModelClass: Class<ChatViewModel>
        get() = ChatViewModel::class.java

    override val viewBinding: ActivityMainChatBinding
        get() = ActivityMainChatBinding.inflate(layoutInflater)
}
