/*
 * Runs the chat screen for one AI role. On start it reads the role id from the intent and requests
 * the role profile. Each result observer then fires the next request (profile, then character
 * details, then a history page) and rebuilds the in-memory `messages` list that the adapter
 * renders. Outside young mode, sending passes through a V5 unlock first; replies come back through
 * view model observers, and API error codes roll back the unsent user message and open the
 * matching paywall dialog. A main-looper handler drives a companion timer that fills a progress
 * bar, pauses after a minute without sending and lets the user claim intimacy when full. Young
 * mode is read from preferences at each check, blocks most buttons and sends back navigation to
 * the young-mode screen.
 */
package com.garnolio.fj.ui.activity.chat

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garnolio.fj.App
import com.garnolio.fj.R
import com.garnolio.fj.ad.AdIdGenerator
import com.garnolio.fj.ad.AdShowManager
import com.garnolio.fj.ad.AdTrigger
import com.garnolio.fj.ad.adaction.RewardAdStateDelegate
import com.garnolio.fj.common.DeviceIDManager
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.constants.SpConstants
import com.garnolio.fj.common.extensions.dpToPx
import com.garnolio.fj.common.utils.AlbumSaver
import com.garnolio.fj.common.utils.ChatBgmPlayer
import com.garnolio.fj.common.utils.CustomerUtils
import com.garnolio.fj.common.utils.ExoPlayerCacheUtil
import com.garnolio.fj.common.utils.FontManager
import com.garnolio.fj.common.utils.GlideUtil
import com.garnolio.fj.common.utils.IntimacyConfigUtil
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.common.utils.RealNameGuard
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.common.utils.ToastUtil
import com.garnolio.fj.config.AppDataManager
import com.garnolio.fj.data.api.MessageListRequest
import com.garnolio.fj.data.model.BehaviorTrigger
import com.garnolio.fj.data.model.remote.chat.AIDetailsData
import com.garnolio.fj.data.model.remote.chat.ChatModeUnlockData
import com.garnolio.fj.data.model.remote.chat.ChatSettingsData
import com.garnolio.fj.data.model.remote.chat.LoveRecordGenerateData
import com.garnolio.fj.data.model.remote.role.AlbumListData
import com.garnolio.fj.data.model.remote.system.GiftConfigData
import com.garnolio.fj.data.model.remote.system.GiftData
import com.garnolio.fj.data.model.remote.unlock.V5UnlockPoint
import com.garnolio.fj.databinding.ActivityMainChatBinding
import com.garnolio.fj.manage.V5UnlockManager
import com.garnolio.fj.ui.activity.MainActivity
import com.garnolio.fj.ui.activity.RankingActivity
import com.garnolio.fj.ui.activity.VipNewActivity
import com.garnolio.fj.ui.activity.VipPayActivity
import com.garnolio.fj.ui.activity.YoungActivity
import com.garnolio.fj.ui.activity.harem.HaremGameListActivity
import com.garnolio.fj.ui.activity.role.ChangeNameActivity
import com.garnolio.fj.ui.activity.role.RoleCenterActivity
import com.garnolio.fj.ui.adapter.CurrencyPackageBean
import com.garnolio.fj.ui.adapter.chat.InspirationSuggestionAdapter
import com.garnolio.fj.ui.adapter.chat.MainChatAdapter
import com.garnolio.fj.ui.dialog.ArrearsNoticeDialog
import com.garnolio.fj.ui.dialog.BanYoungDialog
import com.garnolio.fj.ui.dialog.ChatPictureDialog
import com.garnolio.fj.ui.dialog.ChatUnlockDialog
import com.garnolio.fj.ui.dialog.GiftPlayDialog
import com.garnolio.fj.ui.dialog.InsufficientAmountDialog
import com.garnolio.fj.ui.dialog.LoadingDialog
import com.garnolio.fj.ui.dialog.PurchaseCurrencyDialog
import com.garnolio.fj.ui.dialog.TipDialog
import com.garnolio.fj.ui.dialog.TipDialog3
import com.garnolio.fj.ui.dialog.VipTipDialog
import com.garnolio.fj.ui.dialog.chat.AginUnlockDialog
import com.garnolio.fj.ui.dialog.chat.ChangeClothesDialog
import com.garnolio.fj.ui.dialog.chat.ChangeModelDialog
import com.garnolio.fj.ui.dialog.chat.ChatGiftDialog
import com.garnolio.fj.ui.dialog.chat.ChatInteractionDialog
import com.garnolio.fj.ui.dialog.chat.ChatModelGuideDialog
import com.garnolio.fj.ui.dialog.chat.IntimacyExplanationDialog
import com.garnolio.fj.ui.dialog.chat.LoveRecordCardDialog
import com.garnolio.fj.ui.dialog.chat.LoveRecordDialog
import com.garnolio.fj.ui.dialog.handleChatPictureClick
import com.garnolio.fj.ui.dialog.home.UnlockDialog
import com.garnolio.fj.viewmodel.ads.AdsViewModel
import com.garnolio.fj.viewmodel.chat.ChatViewModel
import com.google.android.exoplayer2.ExoPlayer
import java.time.LocalDate
import java.util.UUID
import kotlinx.coroutines.launch

/**
 * Single-AI chat screen that hosts the unlock, VIP, coin purchase, punishment game and chat mode
 * dialogs, and logs a behaviour event for most user actions.
 *
 * Chat screen for one AI role. aIDetailsData may still be null (and aiAdConfigId empty) when a
 * click arrives, so handlers fall back to 0 or skip the extra rather than fail.
 */
class MainChatActivity : BaseActivity<ActivityMainChatBinding, ChatViewModel>() {
    companion object {
        /**
         * Toast shown instead of running the action when `runIfCustomRoleSupported` finds that
         * this role is a custom one.
         */
        private const val CUSTOM_ROLE_FEATURE_NOT_OPEN_TIP = "自建角色该功能未开放，敬请期待~"
        /**
         * Used by `onMessageSent`: from the third send in this activity instance onward, the model
         * guide dialog is offered, at most once per day.
         */
        private const val GUIDE_SEND_COUNT = 3
        /**
         * Permission request code for saving the love record image. The VIP payment launch also
         * uses 1001, but as an activity result code, so the two callbacks never see each other's
         * code.
         */
        private const val REQUEST_CODE_STORAGE_PERMISSION = 1001
        /**
         * Preference keys that hold the ISO date on which a guide was last shown. VIP and normal
         * users get separate spotlight keys, so a change of VIP status can show the spotlight
         * again on the same day.
         */
        private const val GUIDE_SHOW_DATE_KEY_VIP = "chat_model_guide_shown_date_vip"
        private const val GUIDE_SHOW_DATE_KEY_NORMAL = "chat_model_guide_shown_date_normal"
        /**
         * Date key for the guide dialog offered after several sends, kept apart from the spotlight
         * keys so each guide has its own once-a-day limit.
         */
        private const val GUIDE_DIALOG_SHOW_DATE_KEY = "chat_model_dialog_shown_date"
        /**
         * Padding added to half the larger side of the target button to get the spotlight radius,
         * so the hole is a little wider than the button.
         */
        private const val GUIDE_SPOTLIGHT_PADDING_DP = 8
        /**
         * A login that matches this value, whether from the device identity or the user profile,
         * hides the top punishment game button in `initData`.
         */
        private const val TEST_LOGIN_PHONE = "19900000000"
        /**
         * Preference flag for young mode. It is read afresh at every check, never cached, so
         * toggling it elsewhere takes effect on the next click or resume.
         */
        private const val KEY_YOUNG_MODE_ENABLED = "YOUNG_MODE_ENABLED"
        /**
         * Saved by `applyChatBgm` whenever settings carry a music URL. `onResume` reads it to
         * decide whether to restart the cached music URL.
         */
        private const val KEY_CHAT_SETTING_MUSIC = "chat_setting_music"
        /**
         * Written before the young-mode guide overlay is shown, so the overlay appears at most
         * once for as long as the preference persists.
         */
        private const val KEY_YOUNG_CHAT_GUIDE_SHOWN = "KEY_YOUNG_CHAT_GUIDE_SHOWN"
    }

    private val TAG = "MainChatActivity"

    /** 已发送消息计数，达到 3 条后引导切换对话模型 */
    private var sentMessageCount = 0
    /**
     * Set when the companion timer reaches its total. While true, the claim click is allowed and
     * pause, resume and inactivity resets are all ignored.
     */
    private var isTimerCompleted = false
    /**
     * Replaced on every call to `showChangeModelDialog`. The mode unlock and save observers push
     * fresh data into the most recently created instance.
     */
    internal var changeModelDialog: ChangeModelDialog? = null
    private var changeClothesDialog: ChangeClothesDialog? = null

    // 礼物配置列表
    private var giftConfigList: GiftConfigData? = null
    /**
     * Kept so that the unlock-count result observer can dismiss the dialog after the ad unlock
     * succeeds.
     */
    private var unlockDialog: UnlockDialog? = null
    /**
     * Kept so `showPurchaseCurrencyDialog` can refuse to stack a second copy, and so the payment
     * result and `onDestroy` can close it.
     */
    private var purchaseCurrencyDialog: PurchaseCurrencyDialog? = null
    /**
     * Null until `getAiAdConfigResult` arrives. Nearly every reader falls back to 0, null or an
     * empty string, so early clicks do not crash.
     */
    internal var aIDetailsData: AIDetailsData? = null
    /**
     * The latest chat mode state from `chatModeGet`, unlock or save. When it is null,
     * `showChangeModelDialog` fetches it first instead of opening.
     */
    private var chatModeUnlockData: ChatModeUnlockData? = null
    private var chatSettings: ChatSettingsData? = null
    /**
     * Set when the settings screen is opened. The next `onResume` then requests settings a second
     * time and clears the flag.
     */
    private var chatSettingsDirty = false
    /**
     * Null when the settings carry no music URL. `onResume` only restarts music when this is
     * non-blank and the saved music flag is on.
     */
    private var chatBgmUrl: String? = null
    /**
     * The message id whose voice is loading or playing. A second tap on the same id while it plays
     * stops playback instead of fetching it again.
     */
    private var currentPlayingMsgId: String? = null
    private var mainChatAdapter: MainChatAdapter? = null
    private var inspirationAdapter: InspirationSuggestionAdapter? = null
    /**
     * Chat rows in display order: an optional system intro, one details row, then user and
     * assistant turns. The legacy young-mode path sends the whole list as context.
     */
    private var messages = mutableListOf<MessageListRequest>()
    /**
     * Raw role id from the intent. Calls that need a number parse it at each use and fall back to
     * 0 (or skip the extra) when it does not parse.
     */
    internal var aiAdConfigId: String = ""
    /**
     * Non-null only while the background is an .mp4 video. It is released before any new
     * background is loaded.
     */
    private var exoPlayer: ExoPlayer? = null
    private var isTimerPaused = false
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Most recent user message added by a send.
     */
    private var message: MessageListRequest? = null
    /**
     * Set by the claim click so that `aiIntimacyAddResult` knows to reset the companion bar. The
     * same result also arrives after each chat reply, when this flag is false.
     */
    private var isTimerReceive = false
    /**
     * Set together with the claim click so that the intimacy result opens the ad dialog showing
     * the amount gained. It is cleared on first use.
     */
    private var isRewardUp = false

    // 进度条相关变量
    private var timerElapsedSeconds = 0
    /**
     * Cycle length in seconds, taken from the configured minutes multiplied by 60.
     */
    private var timerTotalSeconds = 0
    private var timerRunnable: Runnable? = null
    /**
     * Posted 60 seconds after the cycle starts or after the last send. When it fires, it pauses
     * the companion timer.
     */
    private var inactivityRunnable: Runnable? = null
    private var guideHoleRect: RectF? = null
    /**
     * Layout captured while the storage permission prompt is open, so it can be saved once
     * permission is granted.
     */
    private var pendingSaveLayout: RelativeLayout? = null
    /**
     * True while a change-mode request waits for chat mode data. The mode fetch result or the
     * error observer consumes it and opens the dialog.
     */
    private var pendingShowChangeModel = false
    /**
     * Mode (2 or 3) that has just been unlocked by ad and must be selected in the dialog when the
     * unlock result arrives. 0 means nothing is pending.
     */
    private var pendingUnlockMode = 0
    /**
     * True from the moment a user message is added until a reply or any error arrives. While true,
     * both the Send action and the send button ignore input.
     */
    private var sending = false
    private lateinit var youngBackCallback: OnBackPressedCallback
    /**
     * Role profile lines joined by newlines. The history rebuild uses them as the content of the
     * details row.
     */
    private var roleDetails = ""
    /**
     * Three states: null means the custom-role list has not arrived yet, true blocks the gated
     * features, and false allows them.
     */
    private var isCustomRole: Boolean? = null
    /**
     * Guards against a second custom-role list request while one is in flight.
     */
    private var customRoleLoading = false
    /**
     * Actions tapped before the custom-role state is known. They run once the list or its error
     * arrives.
     */
    private val customRolePendingActions = mutableListOf<() -> Unit>()
    /**
     * Main-looper handler shared by the tick and inactivity runnables, so progress bar updates
     * always happen on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Tabs 2 and 3 (private album and moments, as the callers use them) are gated by the
     * custom-role check. Any other tab opens straight away.
     */
    private fun openRoleCenter(tabPosition: Int = 0) {
        if (tabPosition == 2 || tabPosition == 3) {
            runIfCustomRoleSupported {
                launchRoleCenter(tabPosition)
            }
        } else {
            launchRoleCenter(tabPosition)
        }
    }

    /**
     * Sends the role id under two keys and launches through `roleCenterLauncher`, so that deletion
     * or memory clearing in the role center is handled on return.
     */
    private fun launchRoleCenter(tabPosition: Int) {
        val intent = Intent(this, RoleCenterActivity::class.java).apply {
            putExtra("aiAdConfigId", aiAdConfigId)
            putExtra("extra_tab_position", tabPosition)
            putExtra("extra_from_chat_role_id", aiAdConfigId)
        }
        roleCenterLauncher.launch(intent)
    }

    /**
     * Only RESULT_OK is handled. A deleted role closes the chat, cleared memory trims local rows,
     * and any other OK result refetches the profile, which re-runs the whole details and history
     * chain.
     */
    private val roleCenterLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        val data = result.data
        if (data?.getBooleanExtra("extra_role_deleted", false) == true) {
            finish()
        } else if (data?.getBooleanExtra("extra_memory_cleared", false) == true) {
            clearLocalHistory()
        } else {
            viewModel.getAiAdConfig(aiAdConfigId)
        }
    }

    /**
     * The settings screen only reports memory clearing here. Changed settings are picked up by the
     * `chatSettingsGet` calls in `onResume`.
     */
    private val chatSettingLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        val data = result.data
        if (data?.getBooleanExtra("extra_memory_cleared", false) == true) {
            clearLocalHistory()
        }
    }

    /**
     * Missing extras give an amount of 0.0 and a null remark. A role id of 0 is passed as null, so
     * the unlock is not tied to a role.
     */
    private val transferLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        val transferAmount = result.data?.getDoubleExtra("transferAmount", 0.0) ?: 0.0
        val transferRemark = result.data?.getStringExtra("transferRemark")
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
                    msgType = 2,
                    transferAmount = transferAmount,
                    transferRemark = transferRemark,
                    transferStatus = 0,
                )
            )
            // The user transfer bubble (type 2, status 0) is shown before the server call, so it
            // appears at once while `sendTransfer` runs.
            mainChatAdapter?.setData(messages)
            mainChatAdapter?.notifyDataSetChanged()
            binding.recyclerView.scrollToPosition(messages.size - 1)
            // `sendTransfer` runs in `lifecycleScope`, so the coroutine is cancelled if the
            // activity is destroyed before it ends.
            lifecycleScope.launch {
                viewModel.sendTransfer(aiId, transferAmount, transferRemark, unlock)
            }
        }
    }

    /**
     * Shared ad view model held by `App`, resolved on first use. It is handed to every reward-ad
     * delegate on this screen.
     */
    private val adsViewModel: AdsViewModel by lazy { App.adsViewModel }

    /**
     * Opens the role center on tab 3 with a flag marking the main chat as origin. It is started
     * without a launcher, so nothing is handled on return.
     */
    private fun openFriendMoments() {
        runIfCustomRoleSupported {
            startActivity(Intent(this, RoleCenterActivity::class.java).apply {
                putExtra("aiAdConfigId", aiAdConfigId)
                putExtra("extra_from_main_chat", true)
                putExtra("extra_tab_position", 3)
            })
        }
    }

    /**
     * The role id falls back to 0 when the profile has not loaded. The group photo screen is only
     * reachable for roles that are not custom.
     */
    private fun openGroupPhoto() {
        runIfCustomRoleSupported {
            startActivity(Intent(this, GroupPhotoActivity::class.java).apply {
                putExtra("extra_ai_role_id", aIDetailsData?.id ?: 0)
            })
        }
    }

    /**
     * The server check is answered by `haremCheckJoinResult`, which chooses between opening the
     * palace, expanding it or joining.
     */
    private fun startAddHarem() {
        runIfCustomRoleSupported {
            // Only a role known to be in the harem skips the join check; an unknown state
            // (details not loaded yet) asks the server.
            if (aIDetailsData?.joinedHarem != true) {
                viewModel.haremCheckJoin(aiAdConfigId)
            } else {
                ToastUtil.showMessage("已在后宫中")
                openHaremPalace()
            }
        }
    }

    /**
     * Id fallback order: the loaded profile id, then the parsed config id, then 0. For example, an
     * unloaded profile with id "42" gives 42, and a non-numeric id gives 0.
     */
    private fun openHaremPalace() {
        HaremGameListActivity.start(
            this,
            aIDetailsData?.id ?: aiAdConfigId.toIntOrNull() ?: 0,
            aIDetailsData?.aiName,
            aIDetailsData?.avatar,
        )
    }

    /**
     * While the state is unknown, the action is queued wrapped in another call to this method, so
     * after the flush it is re-checked against the real state. For example, tapping the album
     * early queues it; a list without this id sets false and the album opens.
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

    /**
     * Does nothing while a request is in flight or once the state is known, so repeated early taps
     * send a single request.
     */
    private fun requestCustomRoleListIfNeeded() {
        if (customRoleLoading || isCustomRole != null) return
        customRoleLoading = true
        viewModel.customRoleList()
    }

    /**
     * The queue is copied and cleared before running, so an action that queues again cannot change
     * the list being iterated.
     */
    private fun flushCustomRolePendingActions() {
        if (customRolePendingActions.isEmpty()) return
        val actions = customRolePendingActions.toList()
        customRolePendingActions.clear()
        actions.forEach { it() }
    }

    /**
     * Keeps everything up to and including the last system or details row. For [system, details,
     * user, assistant], indexOfLast is 1, so rows 2 and 3 are removed. With no such row, index -1
     * gives 0 and every row is cleared.
     */
    private fun clearLocalHistory() {
        val keepUntil = messages.indexOfLast { it.role == "system" || it.role == "details" } + 1
        // Nothing follows the intro rows, so there is nothing to remove.
        if (keepUntil >= messages.size) return
        messages.subList(keepUntil, messages.size).clear()
        mainChatAdapter?.notifyDataSetChanged()
        if (messages.isNotEmpty()) {
            binding.recyclerView.scrollToPosition(messages.size - 1)
        }
    }

    /**
     * Called by the send error codes. It removes the last row only if it is a user row, then
     * refreshes the list either way.
     */
    private fun rollbackPendingUserMessage() {
        if (messages.isNotEmpty() && messages.last().role == "user") {
            messages.removeAt(messages.size - 1)
        }
        mainChatAdapter?.setData(messages)
        mainChatAdapter?.notifyDataSetChanged()
        if (messages.isNotEmpty()) {
            binding.recyclerView.scrollToPosition(messages.size - 1)
        }
    }

    /**
     * An .mp4 URL, checked case-insensitively, plays as a cached video. Anything else, including
     * null (turned into an empty string), is loaded as an image.
     */
    private fun loadBackground(url: String?) {
        val bgUrl = url ?: ""
        if (bgUrl.endsWith(".mp4", ignoreCase = true)) {
            binding.img.visibility = View.GONE
            binding.videoView.visibility = View.VISIBLE
            releaseVideoPlayer()
            // On a playback error the player is released and the same URL is handed to Glide as an
            // image instead.
            exoPlayer = ExoPlayerCacheUtil.buildCachedPlayer(this, bgUrl) { e ->
                LogUtil.e(TAG, "Video playback error: ${e.message}")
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

    /**
     * Detaches the player from the view as well as releasing it, so the view does not hold a
     * released player.
     */
    private fun releaseVideoPlayer() {
        ExoPlayerCacheUtil.releasePlayer(exoPlayer)
        exoPlayer = null
        binding.videoView.player = null
    }

    /**
     * `stop()` is called only while playing, then reset and release run. The field is nulled so
     * later checks see that no player exists.
     */
    private fun releaseMediaPlayer() {
        mediaPlayer?.apply {
            if (isPlaying) {
                stop()
            }
            reset()
            release()
        }
        mediaPlayer = null
    }

    override fun getViewModelClass(): Class<ChatViewModel> = ChatViewModel::class.java

    override fun getViewBinding(): ActivityMainChatBinding = ActivityMainChatBinding.inflate(layoutInflater)

    // Wires the view model's result and error streams to the chat screen.
    override fun initObserver() {
        // The base observers are registered before this screen's own.
        super.initObserver()
        // The role counts as custom when any item in the returned list has an id equal to this
        // chat's id. Queued actions then run against that result.
        viewModel.customRoleListResult.observe(this) { list ->
            isCustomRole = list.any { it.id == aiAdConfigId }
            customRoleLoading = false
            flushCustomRolePendingActions()
        }
        // A failed list request is treated as a role that is not custom, so queued taps still run
        // instead of waiting forever.
        viewModel.customRoleListError.observe(this) {
            isCustomRole = false
            customRoleLoading = false
            flushCustomRolePendingActions()
        }
        // First link of the load chain. It stores the profile, restores cached gifts, fills the
        // header and intimacy bar, then requests character details and the chat mode.
        viewModel.getAiAdConfigResult.observe(this) { it ->
            Log.d(TAG, "getAiAdConfigResult: $it" + "-----"+AppDataManager.intimacyConfigData)
            aIDetailsData = it
            // The gift cache key depends on the role id, so the cache can only be read once the
            // profile gives that id.
            loadGiftConfigFromCache()
            val currentIntimacyLevel =  IntimacyConfigUtil.getCurrentStageLevel(it.intimacyValue)
            // The label is the stage name followed by the raw value. The bar's maximum becomes the
            // next stage threshold, so a value of 120 with a next threshold of 200 shows 120/200.
            binding.intimacyTv.text =
                IntimacyConfigUtil.getIntimacyConfig(it.intimacyValue)?.name + ":  " + it.intimacyValue
            val nextStage = IntimacyConfigUtil.getNextStage(it.intimacyValue)
            // At the top stage there is no next threshold, and the bar keeps its previous state.
            if (nextStage?.threshold != null) {
                binding.intimacyProgressBar.max = nextStage?.threshold!!
                binding.intimacyProgressBar.setProgress(it.intimacyValue, true)
            }
            LogUtil.d("ChatActivity", "currentIntimacyLevel: $currentIntimacyLevel")
            // The details result requests the first history page, so history always loads after
            // the profile.
            viewModel.characterDetail(aiAdConfigId)
            setData()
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

        // Requests history page 1 with 20 rows, passing the opening remarks, then builds the
        // details text from the non-blank fields.
        viewModel.characterDetailResult.observe(this) { it ->
            viewModel.singleChatHistory(1, 20, aiAdConfigId, aIDetailsData?.openingRemarks)
            val details = mutableListOf<String>()
            it.height?.takeIf { h -> h.isNotBlank() }?.let { h -> details += "身高：$h cm" }
            it.age?.takeIf { a -> a.isNotBlank() }?.let { a -> details += "年龄：$a 岁" }
            // Only non-blank parts are joined with "-". For example, bust 90, blank waist and hip
            // 88 give "90-88", and all-blank parts skip the line.
            val measurements = listOfNotNull(
                it.bust?.takeIf { b -> b.isNotBlank() },
                it.waist?.takeIf { w -> w.isNotBlank() },
                it.hip?.takeIf { h -> h.isNotBlank() }
            ).joinToString("-")
            if (measurements.isNotEmpty()) details += "三围：$measurements"
            it.introduction?.takeIf { intro -> intro.isNotBlank() }?.let { intro -> details += "简介：$intro" }
            roleDetails = details.joinToString("\n")
        }

        // Refreshes the label and bar from the boosted value and writes it back into the profile,
        // so later stage checks use the new number.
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
            aIDetailsData?.intimacyValue=it.currentIntimacy
        }
        // Arrives both for chat replies ("send_message") and for the companion claim. The app-wide
        // undone count and the stored intimacy are updated every time.
        viewModel.aiIntimacyAddResult.observe(this) { it ->
            Log.d(TAG, "aiIntimacyAddResult: $it")
            AppDataManager.intimacyConfigData?.undoneCount = it.undoneCount
            aIDetailsData?.intimacyValue = it.intimacyAfter
            // Runs only after a claim on a completed cycle. An undone count of 0 hides the bar as
            // claimed; any other count starts a new cycle.
            if (isTimerCompleted&&isTimerReceive) {
                isTimerReceive = false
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
            // Runs only after a claim click; the amount gained goes to the ad dialog as text.
            if (isRewardUp) {
                isRewardUp = false
                showAginUnlockDialog("${it?.intimacyAdd}")
            }
        }
        // An undone count of 0 shows a full, hidden bar. Otherwise the bar shows and the companion
        // timer starts from the configured duration.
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
        // Message type 2 makes the screen reload the first history page instead of appending the
        // reply text.
        viewModel.singleChatResult.observe(this) { it ->
            Log.d(TAG, "singleChatResult: $it")
            if (it.messageType == 2) {
                viewModel.singleChatHistory(1, 20, aiAdConfigId, aIDetailsData?.openingRemarks)
            } else {
                appendAssistantReply(it.content ?: "", it.recordId?.toString())
            }
        }
        // Used only in young mode, where sends take the legacy path. A blank reply just unlocks
        // sending and leaves the user row in place.
        viewModel.chatCompletionsFullResult.observe(this) { it ->
            Log.d(TAG, "chatCompletionsFullResult: $it")
            if (!SpUtil.getBoolean(this@MainChatActivity, KEY_YOUNG_MODE_ENABLED, false)) return@observe
            val content = it.content ?: ""
            if (content.isBlank()) {
                sending = false
            } else {
                appendAssistantReply(content, it.recordId)
            }
        }
        // The loading dialog is closed first, so an empty URL still ends the wait. The URL is
        // stored on the row whose msgId matches the record id, and the picture dialog opens even
        // when no row matches.
        viewModel.imageGenerationCreateResult.observe(this) { it ->
            Log.d(TAG, "imageGenerationCreateResult: $it")
            dismissLoadingDialog()
            val url = it.imageUrl
            if (url.isNullOrEmpty()) return@observe
            val recordId = it.recordId?.toString() ?: ""
            val index = messages.indexOfFirst { msg -> msg?.msgId == recordId }
            if (index >= 0) {
                messages[index] = messages[index].copy(imageUrl = url)
                mainChatAdapter?.notifyDataSetChanged()
            }
            ChatPictureDialog(this, url).show()
        }
        // Any error unlocks sending. A change-mode request that was waiting for data opens with
        // whatever mode data is held.
        viewModel.errorState.observe(this) {
            dismissLoadingDialog()
            sending = false
            if (pendingShowChangeModel) {
                pendingShowChangeModel = false
                showChangeModelDialog(chatModeUnlockData)
            }
        }

        // Rebuilds the whole list from scratch: an intro row, a details row, then the rows built
        // from the records.
        viewModel.getAiHistoryInfoResult.observe(this) { it ->
            Log.d(TAG, "getAiHistoryInfoResult: $it")
            messages.clear()
            if (aIDetailsData?.introduction?.isNotEmpty() == true) {
                val currentStage1 = IntimacyConfigUtil.getStageByIndex(1)
                // The call name is appended only when intimacy has reached the threshold of stage
                // 1 and a call name is set. For example, threshold 100 and intimacy 150 qualify;
                // intimacy 80 does not.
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
            // The details row is always added, even while the details text is still empty.
            messages.add(
                MessageListRequest(
                    role = "details",
                    content = roleDetails
                )
            )
            // Records are walked in reverse page order. Type 3 yields an assistant transfer row,
            // type 2 a user transfer row, and any record can also add an assistant text or image
            // row.
            for (record in it.records.reversed()) {
                val isTransferGift = record.messageType == 2
                val isTransfer = record.messageType == 3
                val userQuestion = record.userQuestion?.trim().orEmpty()
                val aiAnswer = record.aiAnswer?.trim().orEmpty()
                val recordId = record.id?.trim().orEmpty()
                if (isTransfer) {
                    messages.add(
                        MessageListRequest(
                            role = "assistant",
                            content = "",
                            msgType = 3,
                            transferAmount = record.transferAmount,
                            transferRemark = record.transferRemark,
                            transferStatus = record.transferReceiveStatus
                        )
                    )
                }
                // A plain record adds a user row only when it has question text. A type-2 record
                // adds one even without text, and type 3 never adds one.
                if ((userQuestion.isNotEmpty() || isTransferGift) && !isTransfer) {
                    messages.add(
                        MessageListRequest(
                            role = "user",
                            content = userQuestion,
                            msgType = if (isTransferGift) 2 else null,
                            transferAmount = record.transferAmount,
                            transferRemark = record.transferRemark,
                            transferStatus = record.transferReceiveStatus
                        )
                    )
                }
                // The record id becomes the msgId of the assistant row. Voice playback and image
                // regeneration both need that id.
                if (aiAnswer.isNotEmpty() || !record.imageUrl.isNullOrEmpty()) {
                    messages.add(
                        MessageListRequest(
                            role = "assistant",
                            content = aiAnswer,
                            msgId = recordId,
                            imageUrl = record.imageUrl ?: ""
                        )
                    )
                }
            }
            LogUtil.d(TAG, "messages: $messages")
            mainChatAdapter?.setData(messages)
            mainChatAdapter?.notifyDataSetChanged()
            binding.recyclerView.scrollToPosition(messages.size - 1)
        }
        // Only a true result is acted on: a toast, a behaviour log, then the unlock dialog is
        // closed. A false result changes nothing on screen.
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
        // Passes the new unlock state to the open mode dialog and selects the mode that has just
        // been unlocked by ad, if any.
        viewModel.chatModeUnlockResult.observe(this) { it ->
            changeModelDialog?.setData(it)
            chatModeUnlockData = it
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
        // Applies background music and bubble styles. This arrives after every resume, because
        // `onResume` always requests settings.
        viewModel.chatSettingsResult.observe(this) { settings ->
            chatSettings = settings
            applyChatBgm(settings)
            mainChatAdapter?.setChatBubbleStyle(
                settings.aiBubbleStyle(),
                settings.userBubbleStyle()
            )
        }
        // Also requested on every resume. It opens the mode dialog only when a show request was
        // waiting for this data.
        viewModel.chatModeGetResult.observe(this) { it ->
            chatModeUnlockData = it
            if (pendingShowChangeModel) {
                pendingShowChangeModel = false
                showChangeModelDialog(it)
            }
        }

        // Each album result opens a new clothes dialog.
        viewModel.privateAlbumListResult.observe(this) { it ->
            Log.d(TAG, "privateAlbumListResult: $it")
            showChangeClothesDialog(it)
        }

        // Only a non-empty URL replaces the background, so a role without a saved outfit keeps the
        // profile background from `setData`.
        viewModel.dressChangeGetResult.observe(this) { it ->
            if (!TextUtils.isEmpty(it.dressBgUrl)) {
                loadBackground(it.dressBgUrl)
            }
        }

        // On success the outfit is fetched again, and its result loads the new background.
        viewModel.dressChangeSaveResult.observe(this) {
            loadingDialog.dismiss()
            if (it) {
                viewModel.dressChangeGet(aiAdConfigId)
            } else {
                ToastUtil.showMessage("更衣失败，请稍后重试")
            }
        }

        viewModel.dressChangeSaveError.observe(this) {
            loadingDialog.dismiss()
            ToastUtil.showMessage("更衣失败，请稍后重试")
        }

        // The profile is marked as joined, so the next add-harem tap opens the palace without
        // asking the server.
        viewModel.haremJoinResult.observe(this) { it ->
            Log.d(TAG, "haremJoinResult: $it")
            aIDetailsData?.joinedHarem = true
            ToastUtil.showMessage("加入成功")
            openHaremPalace()
        }

        // Three outcomes: already joined opens the palace, a full palace starts the expansion
        // unlock, and otherwise the join unlock starts.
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

        // After the palace is expanded, the join unlock follows at once.
        viewModel.haremExpandResult.observe(this) {
            ToastUtil.showMessage("宫殿增加成功")
            showAddHaremDialog()
        }

        // Swaps the loading indicator for the list once suggestions arrive.
        viewModel.chatInspireRepliesResult.observe(this) { data ->
            Log.d(TAG, "chatInspireRepliesResult: $data")
            inspirationAdapter?.setData(data)
            inspirationAdapter?.notifyDataSetChanged()
            binding.inspirationLoading.visibility = View.GONE
            binding.inspirationRecyclerView.visibility = View.VISIBLE
        }

        // The previous player is released first, so only one clip plays. Playback starts when
        // async preparation completes, and completion or error clears the playing id.
        viewModel.chatTtsResult.observe(this) { it ->
            Log.d(TAG, "chatTtsResult: $it")
            loadingDialog.dismiss()
            releaseMediaPlayer()
            if (!TextUtils.isEmpty(it.fileUrl)) {
                try {
                    val player = MediaPlayer()
                    player.setOnPreparedListener { player.start() }
                    player.setOnCompletionListener {
                        currentPlayingMsgId = null
                    }
                    // Returning false from the error listener makes MediaPlayer call the
                    // completion listener as well.
                    player.setOnErrorListener { _, _, _ ->
                        currentPlayingMsgId = null
                        false
                    }
                    player.setDataSource(it.fileUrl)
                    player.prepareAsync()
                    mediaPlayer = player
                } catch (e: Exception) {
                    com.garnolio.fj.common.utils.LogUtil.e(TAG, "chatTts init player failed: ${e.message}")
                    currentPlayingMsgId = null
                }
            }
        }

        // Locally known unlocks are merged into the fresh list before it is cached, so the cache
        // keeps the merged lock states.
        viewModel.giftConfigListResult.observe(this) { it ->
            Log.d(TAG, "giftConfigListResult: $it")
            giftConfigList = it
            applyUnlockStateToGiftList()
            saveGiftConfigToCache()
        }

        viewModel.loveRecordGenerateResult.observe(this) { it ->
            Log.d(TAG, "loveRecordGenerateResult: $it")
            showLoveRecordCardDialog(it)
        }
        // Every error unlocks sending and closes loading. Codes 400, 601, 602, 603, 606, 607 and
        // 609 remove the pending user row; other codes leave it in place.
        viewModel.apiException.observe(this) {
            Log.d(TAG, "apiException: $it")
            sending = false
            dismissLoadingDialog()
            val isYoungMode = SpUtil.getBoolean(this, KEY_YOUNG_MODE_ENABLED, false)
            when (it.code) {
                // 601 shows the ad unlock dialog, or the young-mode limit tip in young mode.
                601 -> {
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

                // 602 shows the server's message as a toast and logs both an interception event
                // and a send failure.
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

                // 603 opens the VIP dialog outside young mode.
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
                        showChatUnlockDialog(1)
                    }
                }

                // 606 picks chat unlock dialog type 0 when `App.isNoRisk()` is true and type 1
                // otherwise; 607 always uses type 1.
                606 -> {
                    rollbackPendingUserMessage()
                    if (isYoungMode) {
                        showYoungChatLimitTip()
                    } else {
                        if (App.isNoRisk()) {
                            showChatUnlockDialog(0)
                        } else {
                            showChatUnlockDialog(1)
                        }
                    }
                }

                // 609 opens the insufficient-coins dialog, whose button leads to the coin
                // packages.
                609 -> {
                    rollbackPendingUserMessage()
                    if (isYoungMode) {
                        showYoungChatLimitTip()
                    } else {
                        showInsufficientAmountDialog()
                    }
                }
                400 -> {
                    rollbackPendingUserMessage()
                }
                else -> {
                    if (isYoungMode) {
                        Log.d(TAG, "apiException 未处理错误码: ${it.code} - ${it.message}")
                    }
                }
            }
        }
    }

    override fun initData() {
        super.initData()
        // An empty string is used when the extra is missing, and every later request then goes out
        // with that empty id.
        aiAdConfigId = intent.getStringExtra("aiAdConfigId") ?: ""

        // 拦截返回事件
        youngBackCallback = object : OnBackPressedCallback(SpUtil.getBoolean(this, KEY_YOUNG_MODE_ENABLED, false)) {
            override fun handleOnBackPressed() {
                startActivity(
                    Intent(
                        this@MainChatActivity,
                        YoungActivity::class.java
                    )
                )
            }
        }
        // Registered with this activity as lifecycle owner, so the callback is removed when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, youngBackCallback)

        mainChatAdapter = MainChatAdapter(this, 1)
        val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerView.layoutManager = linearLayoutManager
        binding.recyclerView.adapter = mainChatAdapter

        // 监听RecyclerView尺寸变化（用于键盘弹出时滚动到底部）
        binding.recyclerView.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
            if (bottom < oldBottom) {
                // RecyclerView高度减小，说明键盘已弹出
                binding.recyclerView.post {
                    // Posted so the scroll runs after the shrunken layout pass, when the last item
                    // position is valid.
                    val itemCount = mainChatAdapter?.itemCount ?: 0
                    if (itemCount > 0) {
                        binding.recyclerView.scrollToPosition(itemCount - 1)
                    }
                }
            }
        }


        //记录下原始的边距
        val layoutParams = binding.bottomInputLayout.layoutParams as ViewGroup.MarginLayoutParams
        // The starting margins are captured once, outside the listener, so each insets pass adds
        // to the base value rather than to the previous result.
        val bottomInputStartBottomMargin = layoutParams.bottomMargin

        val topLayoutParams = binding.topLayout.layoutParams as ViewGroup.MarginLayoutParams
        val topLayoutStartTopMargin = topLayoutParams.topMargin


        // 设置WindowInsets监听器
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            // 键盘弹出的时候把底部菜单隐藏
            if (insets.isVisible(WindowInsetsCompat.Type.ime())) {
                binding.bottomMenu.visibility = View.GONE
                binding.inspiration.setImageResource(R.drawable.ic_more_send)
                binding.inspirationLayout.visibility = View.GONE
                updateMoreMenuIcon() // 更新更多菜单图标
            }

            // 获取键盘和系统栏的间距
            val imeInset = insets.getInsets(WindowInsetsCompat.Type.ime())
            val imeBottom = imeInset.bottom

            val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val systemBarBottom = systemBarInsets.bottom

            //获取这次的键盘的间距
            val keyboardAboveSystemBar = if (imeBottom > systemBarBottom) imeBottom - systemBarBottom else 0


            //输入框应用键盘间距
            val layoutParams =
                binding.bottomInputLayout.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = bottomInputStartBottomMargin + keyboardAboveSystemBar
            binding.bottomInputLayout.layoutParams = layoutParams


            // 根据系统栏设置内边距
            v.setPadding(
                systemBarInsets.left,
                0,
                systemBarInsets.right,
                systemBarInsets.bottom
            )

            //顶部适配
            val topLayoutParams = binding.topLayout.layoutParams as ViewGroup.MarginLayoutParams
            topLayoutParams.topMargin = topLayoutStartTopMargin + systemBarInsets.top
            binding.topLayout.layoutParams = topLayoutParams


            // 返回原始的insets
            insets
        }


        //获取AI档案广告
        viewModel.getAiAdConfig(aiAdConfigId)

        //获取未完成数量
        viewModel.getUndoneCount(aiAdConfigId)

        // 按需请求自定义角色列表
        requestCustomRoleListIfNeeded()

        // 初始化底部灵感建议列表
        inspirationAdapter = InspirationSuggestionAdapter { msg ->
            sendMessageDirectly(msg)
            // An inspiration tap sends at once and closes the panel. The typed draft stays,
            // because `clearSentInput` only clears matching text.
            binding.inspirationLayout.visibility = View.GONE
            binding.inspiration.setImageResource(R.drawable.ic_more_send)
        }
        binding.inspirationRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.inspirationRecyclerView.adapter = inspirationAdapter


        FontManager.applyFont(binding.hotNum)
        FontManager.applyFont(binding.messageInput)
        //获取礼物配置
        viewModel.giftConfigList()
        // The top punishment button is shown by default and hidden only for the test login.
        binding.punishmentGame.visibility = View.VISIBLE
        if (isTestLoginAccount()) {
            binding.punishmentGame.visibility = View.GONE
        }

        // 首次进入时按 VIP 状态展示模型切换引导
        showChatModelDialogOnFirstEnter()
    }
    

    /**
     * 判断当前账号是否是测试登录账号
     */
    private fun isTestLoginAccount(): Boolean {
        return DeviceIDManager.getLoginIdentity() == TEST_LOGIN_PHONE || App.userInfo.phone == TEST_LOGIN_PHONE
    }

    /**
     * The key is chosen by VIP status. The check runs again inside the post, because young mode
     * may have been switched on by the time it runs.
     */
    private fun showChatModelDialogOnFirstEnter() {
        val dateKey = if (App.isVIP()) GUIDE_SHOW_DATE_KEY_VIP else GUIDE_SHOW_DATE_KEY_NORMAL
        if (isGuideShownToday(dateKey)) return

        // Posted so the spotlight measurement starts after the first layout pass.
        binding.root.post {
            if (isFinishing || isDestroyed) return@post
            showChangeModelGuideIfNeeded(dateKey)
        }
    }

    /**
     * The date is written before the dialog shows, so dismissing it still counts as shown today.
     * Later sends on the same day return early.
     */
    private fun showChatModelGuideDialogOnce() {
        if (SpUtil.getBoolean(this, KEY_YOUNG_MODE_ENABLED, false) || isGuideShownToday(GUIDE_DIALOG_SHOW_DATE_KEY)) {
            return
        }
        SpUtil.putString(this, GUIDE_DIALOG_SHOW_DATE_KEY, todayDate())
        showChatModelGuideDialog()
    }

    private fun showChangeModelGuideIfNeeded(dateKey: String) {
        if (SpUtil.getBoolean(this, KEY_YOUNG_MODE_ENABLED, false) || isGuideShownToday(dateKey)) {
            return
        }

        // The layer is made INVISIBLE rather than GONE so it still gets measured, which the
        // listener needs before placing the hole.
        binding.guideLayout.visibility = View.INVISIBLE
        binding.guideLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val targetView = binding.changeModel2
                // Zero sizes mean layout is not finished. The listener stays registered and tries
                // again on the next pass.
                if (binding.guideLayout.height <= 0 || targetView.height <= 0) return

                binding.guideLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)

                if (isFinishing || isDestroyed) {
                    return
                }

                val changeModelLocation = IntArray(2)
                targetView.getLocationInWindow(changeModelLocation)

                val guideLocation = IntArray(2)
                binding.guideLayout.getLocationInWindow(guideLocation)

                // The target's centre in the guide layer's coordinates. For example, a 40×40
                // button at window (300, 1600) over a layer at (0, 0) gives a centre of (320,
                // 1620).
                val centerX = changeModelLocation[0] - guideLocation[0] + targetView.width / 2f
                val centerY = changeModelLocation[1] - guideLocation[1] + targetView.height / 2f

                // Radius is half the larger side plus the padding. With 24 px of padding, the
                // button above gives 44, so the hole spans (276, 1576) to (364, 1664).
                val radius = maxOf(targetView.width, targetView.height) / 2f + dpToPx(
                    GUIDE_SPOTLIGHT_PADDING_DP
                )
                val targetTop = centerY - radius
                val holeRect = RectF(
                    centerX - radius,
                    targetTop,
                    centerX + radius,
                    centerY + radius
                )

                binding.guideMask.setHole(holeRect)
                guideHoleRect = holeRect

                val guideTextView = binding.guideText
                guideTextView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

                val params = guideTextView.layoutParams as FrameLayout.LayoutParams
                params.gravity = Gravity.START or Gravity.BOTTOM
                // The text is anchored bottom-start, so its bottom margin (layer height minus hole
                // top, plus 8 dp) puts it just above the hole, starting 20 dp left of the centre.
                params.leftMargin = (centerX - dpToPx(20)).toInt()
                params.bottomMargin = (binding.guideLayout.height - targetTop).toInt()+dpToPx(8)
                guideTextView.layoutParams = params

                binding.guideLayout.visibility = View.VISIBLE
                // The date is written only after the spotlight is really placed, so a guide that
                // never lays out can try again on the next entry.
                SpUtil.putString(this@MainChatActivity, dateKey, todayDate())
            }
        })
    }

    override fun initClick() {
        // Alias for the activity, used inside listeners whose own `this` would be the listener
        // object.
        val self = this
        super.initClick()

        // Any tap on the spotlight layer closes it.
        binding.guideLayout.setOnClickListener { self.binding.guideLayout.visibility = View.GONE }

        // In young mode the back button opens the young-mode screen instead of finishing, the same
        // as the system back callback.
        binding.back.setOnClickListener {
            if (SpUtil.getBoolean(self, KEY_YOUNG_MODE_ENABLED, false)) {
                self.startActivity(Intent(self, YoungActivity::class.java))
            } else {
                self.finish()
            }
        }

        binding.youngGuideLayer.setOnClickListener { self.dismissYoungGuide() }
        binding.exitYoung2.setOnClickListener { self.dismissYoungGuide() }

        mainChatAdapter?.setOnItemClickListener(object : MainChatAdapter.OnItemClickListener {

            override fun onItemClick(
                view: View?,
                position: Int,
                dataBean: MessageListRequest?
            ) {
            }

            // Needs intimacy stage 2 or higher. An unloaded profile counts as intimacy 0.
            override fun onClickChangeName() {
                super.onClickChangeName()
                if (IntimacyConfigUtil.getCurrentStageLevel(aIDetailsData?.intimacyValue ?: 0) >= 2) {
                    val intent = Intent(this@MainChatActivity, ChangeNameActivity::class.java)
                    aiAdConfigId?.let { intent.putExtra("aiAdConfigId", it) }
                    aIDetailsData?.aiName?.let { intent.putExtra("aiAdConfigName", it) }
                    aIDetailsData?.avatar?.let { intent.putExtra("aiAdConfigImg", it) }
                    this@MainChatActivity.startActivity(intent)
                } else {
                    ToastUtil.showMessage("亲密度不够哦")
                }
            }

            // Rows with no msgId cannot be voiced. A tap on the row that is playing stops it; any
            // other tap marks the row and requests speech, which `chatTtsResult` plays.
            override fun onPlayVoiceClick(position: Int, dataBean: MessageListRequest?) {
                val msgId = dataBean?.msgId
                if (TextUtils.isEmpty(msgId)) return

                val isSameMsg = currentPlayingMsgId == msgId
                val isPlaying = mediaPlayer?.isPlaying == true
                if (isPlaying && isSameMsg) {
                    releaseMediaPlayer()
                    currentPlayingMsgId = null
                    mainChatAdapter?.notifyDataSetChanged()
                    return
                }

                currentPlayingMsgId = msgId
                loadingDialog.show()
                viewModel.chatTts(
                    aiAdConfigId,
                    dataBean?.content.toString(),
                    msgId.toString()
                )
            }

            // Dispatches on the enum constant's name string, so renaming a constant makes its tap
            // fall through to the empty else branch.
            override fun onPlayTipClick(type: MainChatAdapter.PlayTipType, dataBean: MessageListRequest?) {
                when (type.name) {
                    "LOVE_RECORD" -> this@MainChatActivity.showLoveRecordCardDialog()
                    "OUTFIT_CHANGE" -> this@MainChatActivity.openChangeClothes()
                    "INTIMACY" -> {
                        // The boost is requested in the ad callback whatever Boolean it receives.
                        val adId = AdIdGenerator.generateIdForAdGroupId()
                        AdShowManager.showRewardAd(
                            this@MainChatActivity,
                            object : RewardAdStateDelegate(
                                adId,
                                adsViewModel,
                                AdTrigger.AI_MAIN_CHAT_UP_INTIMACY.value,
                                loadingDialog,
                                { _: Boolean ->
                                    this@MainChatActivity.viewModel.intimacyBoostByAd(this@MainChatActivity.aiAdConfigId, adId)
                                }
                            ) {},
                            false
                        )
                    }
                    "RANKING" -> {
                        val intent = Intent(this@MainChatActivity, RankingActivity::class.java)
                        this@MainChatActivity.aiAdConfigId?.let { intent.putExtra("aiAdConfigId", it) }
                        this@MainChatActivity.startActivity(intent)
                    }
                    "CHANGE_MODEL" -> {
                        // In young mode this tap does nothing, and no ban dialog is shown.
                        if (!SpUtil.getBoolean(self, KEY_YOUNG_MODE_ENABLED, false)) {
                            viewModel.behaviorAdd(
                                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.value,
                                "other",
                                "userClick",
                                "单人聊天页",
                                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                                "点击快捷回复切换对话模式-${aIDetailsData?.id}-${aIDetailsData?.aiName}",
                                "首页",
                                ""
                            )
                            this@MainChatActivity.showChangeModelDialog(chatModeUnlockData)
                        }
                    }
                    "VIP" -> {
                        viewModel.behaviorAdd(
                            BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.value,
                            "other",
                            "userClick",
                            "单人聊天页",
                            BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                            BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                            "点击快捷回复开通会员-${aIDetailsData?.id}-${aIDetailsData?.aiName}",
                            "首页",
                            ""
                        )
                        this@MainChatActivity.startActivity(Intent(this@MainChatActivity, VipNewActivity::class.java))
                    }
                    "HAREM" -> {
                        viewModel.behaviorAdd(
                            BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.value,
                            "other",
                            "userClick",
                            "单人聊天页",
                            BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                            BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                            "点击聊天添加后宫-${aIDetailsData?.id}-${aIDetailsData?.aiName}",
                            "首页",
                            ""
                        )
                        this@MainChatActivity.startAddHarem()
                    }
                    "PHOTO" -> this@MainChatActivity.openGroupPhoto()
                    "PRIVATE_ALBUM" -> this@MainChatActivity.openRoleCenter(2)
                    "MOMENTS" -> this@MainChatActivity.openRoleCenter(3)
                    "INTIMATE_SCENE" -> {
                        val intent = Intent(self, MainActivity::class.java)
                        intent.putExtra("extra_go_to_square", true)
                        self.startActivity(intent)
                    }
                    "PUNISHMENT_GAME" -> {
                        viewModel.behaviorAdd(
                            BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.value,
                            "other",
                            "userClick",
                            "单人聊天页",
                            BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                            BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                            "点击聊天栏惩罚游戏-${aIDetailsData?.id}-${aIDetailsData?.aiName}",
                            "首页",
                            ""
                        )
                        this@MainChatActivity.showPunishmentGameDialog()
                    }
                    else -> {}
                }
            }

            // The message id is parsed as a Long, with 0 when it is not numeric. The generated
            // image comes back through `imageGenerationCreateResult`.
            override fun onChatPictureClick(position: Int, dataBean: MessageListRequest?) {
                val roleId = aIDetailsData?.id ?: 0
                val host = this@MainChatActivity
                handleChatPictureClick(host, dataBean?.imageUrl, roleId) { result ->
                    host.showLoadingDialog()
                    host.viewModel.imageGenerationCreate(
                        dataBean?.msgId?.toLongOrNull() ?: 0L,
                        roleId,
                        result.operationId,
                        result.resourceId
                    )
                }
            }
        })

        // Opens the role center on its default tab 0, which is not gated by the custom-role check.
        binding.headImgCard.setOnClickListener {
            if (self.blockedByYoungMode()) return@setOnClickListener
            self.openRoleCenter()
        }

        binding.root.setOnClickListener { self.hideKeyboard() }

        // Unlike the name tap inside the list, this entry has no intimacy stage check.
        binding.exclusiveIdentity.setOnClickListener {
            if (self.blockedByYoungMode()) return@setOnClickListener
            val intent = Intent(self, ChangeNameActivity::class.java)
            aiAdConfigId?.let { intent.putExtra("aiAdConfigId", it) }
            aIDetailsData?.aiName?.let { intent.putExtra("aiAdConfigName", it) }
            aIDetailsData?.avatar?.let { intent.putExtra("aiAdConfigImg", it) }
            self.startActivity(intent)
        }

        binding.addHarem.setOnClickListener {
            if (self.blockedByYoungMode()) return@setOnClickListener
            viewModel.behaviorAdd(
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.value,
                "other",
                "userClick",
                "单人聊天页",
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                "点击顶部添加后宫-${aIDetailsData?.id}-${aIDetailsData?.aiName}",
                "首页",
                ""
            )
            self.startAddHarem()
        }

        // Toggles the top menu between GONE and VISIBLE.
        binding.menu.setOnClickListener {
            if (self.blockedByYoungMode()) return@setOnClickListener
            if (self.binding.topMenu.visibility == View.GONE) {
                self.binding.topMenu.visibility = View.VISIBLE
            } else {
                self.binding.topMenu.visibility = View.GONE
            }
        }

        // Reacts to the Send IME action, or to an Enter key-down from a hardware keyboard.
        binding.messageInput.setOnEditorActionListener { v, actionId, event ->
            val isImeAction = actionId == EditorInfo.IME_ACTION_SEND ||
                (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
            if (isImeAction) {
                val content = self.binding.messageInput.text?.toString()?.trim()
                if (!content.isNullOrEmpty() && !self.sending) {
                    // The input is cleared once the message is really added (clearSentInput), so
                    // a refused unlock leaves the text in place. While sending is true it stays too.
                    self.sendMessageDirectly(content)
                }
                // Returning true consumes the key even when nothing was sent, for example while a
                // send is in progress.
                return@setOnEditorActionListener true
            }
            false
        }

        binding.messageInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Each text change re-picks the icon, so the more button becomes a send button as soon
            // as there is text.
            override fun afterTextChanged(s: Editable?) {
                updateMoreMenuIcon()
            }
        })

        // Closes the bottom menu, then toggles the suggestion panel. Each opening shows the loader
        // and requests fresh suggestions.
        binding.inspiration.setOnClickListener {
            if (self.blockedByYoungMode()) return@setOnClickListener
            self.hideKeyboard()
            self.binding.bottomMenu.visibility = View.GONE
            updateMoreMenuIcon()
            if (self.binding.inspirationLayout.visibility == View.GONE) {
                self.binding.inspiration.setImageResource(R.drawable.ic_more_send_true)
                self.binding.inspirationLayout.visibility = View.VISIBLE
                self.binding.inspirationLoading.visibility = View.VISIBLE
                self.binding.inspirationRecyclerView.visibility = View.GONE
                self.viewModel.chatInspireReplies(self.aiAdConfigId)
            } else {
                self.binding.inspiration.setImageResource(R.drawable.ic_more_send)
                self.binding.inspirationLayout.visibility = View.GONE
            }
        }

        // With text present this button sends, and that path runs before the young-mode check.
        // Without text it logs the tap, closes suggestions and toggles the bottom menu.
        binding.moreMenu.setOnClickListener {
            if (self.hasInputText()) {
                val content = self.binding.messageInput.text?.toString()?.trim()
                if (!content.isNullOrEmpty() && !self.sending) {
                    self.sendMessageDirectly(content)
                }
                return@setOnClickListener
            }
            if (self.blockedByYoungMode()) return@setOnClickListener
            viewModel.behaviorAdd(
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.value,
                "other",
                "userClick",
                "单人聊天页",
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                "点击更多功能-${aIDetailsData?.id}-${aIDetailsData?.aiName}",
                "首页",
                ""
            )
            self.hideKeyboard()
            self.binding.inspiration.setImageResource(R.drawable.ic_more_send)
            self.binding.inspirationLayout.visibility = View.GONE
            if (self.binding.bottomMenu.visibility == View.GONE) {
                self.binding.moreMenu.setImageResource(R.drawable.ic_show_menu)
                self.binding.bottomMenu.visibility = View.VISIBLE
            } else {
                self.binding.moreMenu.setImageResource(R.drawable.ic_square_add)
                self.binding.bottomMenu.visibility = View.GONE
            }
        }

        binding.ivGift.setOnClickListener {
            if (self.blockedByYoungMode()) return@setOnClickListener
            viewModel.behaviorAdd(
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.value,
                "other",
                "userClick",
                "单人聊天页",
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                "点击礼物-${aIDetailsData?.id}-${aIDetailsData?.aiName}",
                "首页",
                ""
            )
            // The gift dialog gets the current gift list, which is null until a gift config
            // arrives from the cache or the server.
            val roleId = self.aIDetailsData?.id ?: 0
            val giftDialog = ChatGiftDialog(self, roleId.toString(), giftConfigList?.gift)
            giftDialog.setGiftClickListener { item ->
                viewModel.behaviorAdd(
                    BehaviorTrigger.AI_GIFT_SHOW.value,
                    "other",
                    "userClick",
                    "单人聊天页",
                    BehaviorTrigger.AI_GIFT_SHOW.desc,
                    BehaviorTrigger.AI_GIFT_SHOW.desc,
                    "点击礼物-${aIDetailsData?.id}-${aIDetailsData?.aiName}-${item.giftName}",
                    "首页",
                    ""
                )

                // A locked gift goes through the V5 unlock; an unlocked one closes the picker and
                // plays its effect with sound.
                if (item.lock) {
                    V5UnlockManager.unlock(
                        self,
                        V5UnlockPoint.AI_V5_GIFT,
                        roleId,
                        item.id,
                        AdTrigger.AI_MAIN_CHAT_GIFT_UNLOCK.value,
                    ) {
                        viewModel.behaviorAdd(
                            BehaviorTrigger.AI_GIFT_SHOW.value,
                            "other",
                            "other",
                            "单人聊天页",
                            BehaviorTrigger.AI_GIFT_SHOW.desc,
                            BehaviorTrigger.AI_GIFT_SHOW.desc,
                            "解锁成功-${aIDetailsData?.id}-${aIDetailsData?.aiName}-${item.giftName}",
                            "首页",
                            ""
                        )
                        // Per-role, per-gift flag. `applyUnlockStateToGiftList` reads it back, so
                        // the unlock survives a new server list.
                        SpUtil.putBoolean(self, "gift_unlock_${roleId}_${item.id}", true)
                        self.refreshGiftAfterUnlock(item, giftDialog, roleId.toString())
                    }
                } else {
                    giftDialog.dismiss()
                    GiftPlayDialog(self, item.effectUrl, item.soundUrl).show()
                }
            }
            giftDialog.show()
        }

        binding.punishmentGame.setOnClickListener {
            if (self.blockedByYoungMode()) return@setOnClickListener
            viewModel.behaviorAdd(
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.value,
                "other",
                "userClick",
                "单人聊天页",
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                "点击顶部惩罚游戏-${aIDetailsData?.id}-${aIDetailsData?.aiName}",
                "首页",
                ""
            )
            self.showPunishmentGameDialog()
        }

        binding.groupPhoto.setOnClickListener {
            if (self.blockedByYoungMode()) return@setOnClickListener
            viewModel.behaviorAdd(
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.value,
                "other",
                "userClick",
                "单人聊天页",
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                "点击顶部合照-${aIDetailsData?.id}-${aIDetailsData?.aiName}",
                "首页",
                ""
            )
            self.openGroupPhoto()
        }

        // Runs the love record unlock and then asks the server to generate the card.
        binding.loveRecord.setOnClickListener {
            if (self.blockedByYoungMode()) return@setOnClickListener
            viewModel.behaviorAdd(
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.value,
                "other",
                "userClick",
                "单人聊天页",
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                "点击恋爱记录-${aIDetailsData?.id}-${aIDetailsData?.aiName}",
                "首页",
                ""
            )
            self.showLoveRecordCardDialog()
        }

        binding.album.setOnClickListener {
            if (self.blockedByYoungMode()) return@setOnClickListener
            viewModel.behaviorAdd(
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.value,
                "other",
                "userClick",
                "单人聊天页",
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                "点击顶部私密相册-${aIDetailsData?.id}-${aIDetailsData?.aiName}",
                "首页",
                ""
            )
            self.openRoleCenter(2)
        }

        binding.intimacyScene.setOnClickListener {
            if (self.blockedByYoungMode()) return@setOnClickListener
            val intent = Intent(self, MainActivity::class.java)
            intent.putExtra("extra_go_to_home_multi_scene", true)
            self.startActivity(intent)
        }

        binding.ranking.setOnClickListener {
            if (self.blockedByYoungMode()) return@setOnClickListener
            val intent = Intent(self, RankingActivity::class.java)
            aiAdConfigId?.let { intent.putExtra("aiAdConfigId", it) }
            self.startActivity(intent)
        }

        // Marks the settings as dirty before launching, so the next resume requests them again.
        binding.ivChatSetting.setOnClickListener {
            if (self.blockedByYoungMode()) return@setOnClickListener
            chatSettingsDirty = true
            chatSettingLauncher.launch(
                ChatSettingActivity.buildIntent(self, self.aiAdConfigId, chatSettings)
            )
        }

        // This is the button the first-entry spotlight points at.
        binding.changeModel2.setOnClickListener {
            if (self.blockedByYoungMode()) return@setOnClickListener
            viewModel.behaviorAdd(
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.value,
                "other",
                "userClick",
                "单人聊天页",
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                "点击底部更换模式-${aIDetailsData?.id}-${aIDetailsData?.aiName}",
                "首页",
                ""
            )
            self.showChangeModelDialog(chatModeUnlockData)
        }

        // The boost is requested once the reward ad reports any result.
        binding.lookAds.setOnClickListener {
            if (self.blockedByYoungMode()) return@setOnClickListener
            val adId = AdIdGenerator.generateIdForAdGroupId()
            AdShowManager.showRewardAd(
                self,
                object : RewardAdStateDelegate(
                    adId,
                    adsViewModel,
                    AdTrigger.AI_MAIN_CHAT_UP_INTIMACY.value,
                    loadingDialog,
                    { _: Boolean ->
                        self.viewModel.intimacyBoostByAd(self.aiAdConfigId, adId)
                    }
                ) {},
                false
            )
        }

        binding.punishmentGameBottom.setOnClickListener {
            if (self.blockedByYoungMode()) return@setOnClickListener
            viewModel.behaviorAdd(
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.value,
                "other",
                "userClick",
                "单人聊天页",
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                "点击底部惩罚游戏-${aIDetailsData?.id}-${aIDetailsData?.aiName}",
                "首页",
                ""
            )
            self.showPunishmentGameDialog()
        }

        binding.transferBottom.setOnClickListener {
            if (self.blockedByYoungMode()) return@setOnClickListener
            viewModel.behaviorAdd(
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.value,
                "other",
                "userClick",
                "单人聊天页",
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                "点击底部转账-${aIDetailsData?.id}-${aIDetailsData?.aiName}",
                "首页",
                ""
            )
            // The transfer screen's result goes to `transferLauncher`, which runs the transfer
            // unlock before the bubble shows.
            val intent = Intent(self, TransferActivity::class.java)
            intent.putExtra("aiRoleId", aIDetailsData?.id ?: 0)
            intent.putExtra("aiAdConfigId", aiAdConfigId)
            intent.putExtra("aiAdConfigName", aIDetailsData?.aiName)
            intent.putExtra("aiAdConfigImg", aIDetailsData?.avatar)
            transferLauncher.launch(intent)
        }

        binding.friendBottom.setOnClickListener {
            if (self.blockedByYoungMode()) return@setOnClickListener
            viewModel.behaviorAdd(
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.value,
                "other",
                "userClick",
                "单人聊天页",
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                "点击底部朋友圈-${aIDetailsData?.id}-${aIDetailsData?.aiName}",
                "首页",
                ""
            )
            self.openFriendMoments()
        }

        binding.wechatMoments.setOnClickListener {
            if (self.blockedByYoungMode()) return@setOnClickListener
            viewModel.behaviorAdd(
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.value,
                "other",
                "userClick",
                "单人聊天页",
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                "点击头部朋友圈-${aIDetailsData?.id}-${aIDetailsData?.aiName}",
                "首页",
                ""
            )
            self.openFriendMoments()
        }

        binding.albumBottom.setOnClickListener {
            if (self.blockedByYoungMode()) return@setOnClickListener
            viewModel.behaviorAdd(
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.value,
                "other",
                "userClick",
                "单人聊天页",
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                "点击底部私密相册-${aIDetailsData?.id}-${aIDetailsData?.aiName}",
                "首页",
                ""
            )
            self.openRoleCenter(2)
        }

        binding.groupPhotoBottom.setOnClickListener {
            if (self.blockedByYoungMode()) return@setOnClickListener
            viewModel.behaviorAdd(
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.value,
                "other",
                "userClick",
                "单人聊天页",
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                "点击底部合照-${aIDetailsData?.id}-${aIDetailsData?.aiName}",
                "首页",
                ""
            )
            self.openGroupPhoto()
        }

        binding.addHaremBottom.setOnClickListener {
            if (self.blockedByYoungMode()) return@setOnClickListener
            viewModel.behaviorAdd(
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.value,
                "other",
                "userClick",
                "单人聊天页",
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                "点击底部加入后宫-${aIDetailsData?.id}-${aIDetailsData?.aiName}",
                "首页",
                ""
            )
            self.startAddHarem()
        }

        binding.changeClothesBottom.setOnClickListener {
            if (self.blockedByYoungMode()) return@setOnClickListener
            viewModel.behaviorAdd(
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.value,
                "other",
                "userClick",
                "单人聊天页",
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                "点击底部更衣-${aIDetailsData?.id}-${aIDetailsData?.aiName}",
                "首页",
                ""
            )
            self.openChangeClothes()
        }

        // Shares a plain text invitation with the role name (or "AI") and the introduction, when
        // one is set.
        binding.shareBottom.setOnClickListener {
            if (self.blockedByYoungMode()) return@setOnClickListener
            val shareContent = buildString {
                append("快来和 ${aIDetailsData?.aiName ?: "AI"} 聊天吧！")
                if (!aIDetailsData?.introduction.isNullOrEmpty()) {
                    append("\n${aIDetailsData?.introduction}")
                }
            }
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                putExtra(Intent.EXTRA_TEXT, shareContent)
                type = "text/plain"
            }
            self.startActivity(Intent.createChooser(shareIntent, "分享到"))
        }

        // The only bottom action that young mode does not block.
        binding.reportBottom.setOnClickListener {
            CustomerUtils.onLineCustomer(self)
        }

        // The dialog's tip button plays a reward ad that then requests the intimacy boost, like
        // the other boost entries.
        binding.intimacyLayout.setOnClickListener {
            if (self.blockedByYoungMode()) return@setOnClickListener
            val id = AdIdGenerator.generateIdForAdGroupId()
            val dialog = IntimacyExplanationDialog(self)
            dialog.setTipListener(object : IntimacyExplanationDialog.TipListener {
                override fun onTipClick() {
                    // Watch a reward ad to boost intimacy
                    AdShowManager.showRewardAd(
                        self,
                        object : RewardAdStateDelegate(
                            id,
                            self.adsViewModel,
                            AdTrigger.AI_MAIN_CHAT_UP_INTIMACY.value,
                            self.loadingDialog,
                            { _: Boolean ->
                                self.viewModel.intimacyBoostByAd(self.aiAdConfigId, id)
                            }
                        ) {},
                        false
                    )
                }
            })
            dialog.show()
        }

        // Claiming only works on a completed cycle. Both flags are set before the request so the
        // result observer resets the bar and opens the ad dialog.
        binding.progressBarLl.setOnClickListener {
            if (self.blockedByYoungMode()) return@setOnClickListener
            if (isTimerCompleted) {
                isTimerReceive = true
                isRewardUp = true
                viewModel.aiIntimacyAdd(aiAdConfigId, "online_duration")
            }
        }
    }

    /**
     * Cache key per role id. Before the profile loads, the id 0 is used.
     */
    private fun giftConfigCacheKey(): String = SpConstants.giftConfigKey(aIDetailsData?.id ?: 0)

    /**
     * A cached config, when present, replaces the field at once, so the gift dialog has data
     * before the server list arrives.
     */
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
     * Only ever unlocks, never locks. An item is unlocked when the cached copy with the same id
     * was unlocked or its local flag is set. For example, server gift 5 locked and cached gift 5
     * unlocked gives unlocked. Items with a null id are left alone.
     */
    private fun applyUnlockStateToGiftList() {
        val config = giftConfigList ?: return
        val aiId = aIDetailsData?.id ?: 0
        val gender = aIDetailsData?.gender ?: 0
        val cache = SpUtil.getObject(this, giftConfigCacheKey(), GiftConfigData::class.java)
        val cacheGiftMap = cache?.gift?.associate { it.id to it.lock } ?: emptyMap()
        val cacheMPunishMap = cache?.punishM?.associate { it.id to it.lock } ?: emptyMap()
        val cacheFPunishMap = cache?.punishF?.associate { it.id to it.lock } ?: emptyMap()

        config.gift.forEach { gift ->
            gift.id?.let {
                val cachedLock = cacheGiftMap[it]
                // Gift flags are keyed by role and gift id. The punishment flags below also
                // include the gender.
                val localUnlocked = SpUtil.getBoolean(this, "gift_unlock_${aiId}_$it")
                if (cachedLock == false || localUnlocked) gift.lock = false
            }
        }
        config.punishM.forEach { gift ->
            gift.id?.let {
                val cachedLock = cacheMPunishMap[it]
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

    /**
     * Clears the lock on the matching gift and re-caches, so the cache map keeps it unlocked. The
     * picker is refreshed only when it is a `ChatGiftDialog`.
     */
    private fun refreshGiftAfterUnlock(
        giftData: GiftData,
        pagerDialog: Dialog? = null,
        aiId: String = aIDetailsData?.id?.toString() ?: "",
    ) {
        giftConfigList?.gift?.firstOrNull { it.id == giftData.id }?.lock = false
        saveGiftConfigToCache()
        (pagerDialog as? ChatGiftDialog)?.refreshData()
    }

    /**
     * Gender 0 edits the male list and any other value the female list, the same choice
     * `showPunishmentGameDialog` makes.
     */
    private fun refreshPunishAfterUnlock(
        punishData: GiftData,
        pagerDialog: Dialog? = null,
        aiId: Int = aIDetailsData?.id ?: 0,
        gender: Int = aIDetailsData?.gender ?: 0,
    ) {
        (if (gender == 0) giftConfigList?.punishM else giftConfigList?.punishF)
            ?.firstOrNull { it.id == punishData.id }
            ?.lock = false
        saveGiftConfigToCache()
        (pagerDialog as? ChatInteractionDialog)?.refreshData()
    }

    /**
     * The profile background is applied only when set. A saved outfit from `dressChangeGet` may
     * replace it later.
     */
    private fun setData() {
        GlideUtil.loadImage(this, aIDetailsData?.avatar, binding.headImg)
        binding.name.text = aIDetailsData?.aiName
        if (!TextUtils.isEmpty(aIDetailsData?.bgImg)) {
            loadBackground(aIDetailsData?.bgImg)
        }
        // Only gender 0 gets the boy icon; any other value, and a missing profile, get the girl
        // icon.
        if (aIDetailsData?.gender == 0) binding.gender.setImageResource(R.drawable.ic_gender_boy)
        else binding.gender.setImageResource(R.drawable.ic_gender_girl)
        binding.hotNum.text = "${aIDetailsData?.intimacyValue} 心动值"
    }

    // ================================================================
    //  输入框状态
    // ================================================================

    private fun hasInputText(): Boolean = !binding.messageInput.text?.toString()?.trim().isNullOrEmpty()

    /**
     * Priority: text present gives the send icon, an open bottom menu gives the menu icon,
     * otherwise the add icon.
     */
    private fun updateMoreMenuIcon() {
        binding.moreMenu.setImageResource(
            when {
                hasInputText() -> R.drawable.ic_square_send
                binding.bottomMenu.visibility == View.VISIBLE -> R.drawable.ic_show_menu
                else -> R.drawable.ic_square_add
            }
        )
    }

    /**
     * The count lives in this activity instance only, so it starts from 0 each time the screen is
     * created.
     */
    private fun onMessageSent() {
        sentMessageCount++
        if (sentMessageCount >= GUIDE_SEND_COUNT) {
            showChatModelGuideDialogOnce()
        }
    }

    /**
     * A blank value never counts. Otherwise the stored value must equal today's date string
     * exactly.
     */
    private fun isGuideShownToday(key: String): Boolean {
        val date = SpUtil.getStringOrEmpty(this, key)
        return date.isNotBlank() && date == todayDate()
    }

    /**
     * ISO-8601 local date in the system time zone, so the once-a-day guides reset at local
     * midnight.
     */
    private fun todayDate(): String = LocalDate.now().toString()

    // ================================================================
    //  消息发送
    // ================================================================

    private fun sendMessageByLegacyApi(msg: String) {
        message = MessageListRequest("user", msg)
        messages.add(message!!)
        clearSentInput(msg)
        sending = true
        mainChatAdapter?.setData(messages)
        mainChatAdapter?.notifyDataSetChanged()
        binding.recyclerView.scrollToPosition(messages.size - 1)
        resetInactivityTimer()
        onMessageSent()
        viewModel.chatCompletions(aiAdConfigId, messages)
    }

    /**
     * If the list already ends with an assistant row, the new reply replaces it instead of adding
     * a second one.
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
        // Cleared when a reply arrives; a failed request clears it in the error observers.
        sending = false
        // Each reply also reports a send for intimacy. Its result updates the undone count and
        // intimacy but does not reset the companion bar, because `isTimerReceive` is false.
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

    /**
     * Real-name verification comes first, and a failed check sends nothing. Young mode skips the
     * unlock; otherwise the row is added only when the unlock grants access, so a refused unlock
     * leaves the input text as it was.
     */
    private fun sendMessageDirectly(msg: String) {
        if (!RealNameGuard.ensureVerified(this)) return
        hideKeyboard()
        val aiId = aIDetailsData?.id ?: 0
        if (SpUtil.getBoolean(this, KEY_YOUNG_MODE_ENABLED, false)) {
            sendMessageByLegacyApi(msg)
            return
        }
        V5UnlockManager.unlock(
            activity = this,
            point = V5UnlockPoint.AI_V5_CHAT_WITH_CHARACTER,
            resourceId = aiId.takeIf { it > 0 }?.toString(),
            adTrigger = AdTrigger.AI_SELECT_FIRST_UNLOCK.value,
        ) { grant ->
            message = MessageListRequest("user", msg)
            messages.add(message!!)
            clearSentInput(msg)
            sending = true
            // A blank operation id from the grant is replaced by a random UUID. The reply comes
            // back through `singleChatResult`, and failures through `apiException`.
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

    /** Clears the input when it holds the message just added (an inspiration reply leaves a draft alone). */
    private fun clearSentInput(msg: String) {
        // Compares the trimmed input with the sent text.
        if (binding.messageInput.text?.toString()?.trim() == msg) binding.messageInput.text?.clear()
    }

    private fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.messageInput.windowToken, 0)
    }

    // ================================================================
    //  添加后宫
    // ================================================================

    private fun showAddHaremDialog() {
        // The grant's resource id falls back to the raw role id when blank. The join result opens
        // the palace.
        V5UnlockManager.unlock(
            activity = this,
            point = V5UnlockPoint.AI_V5_HAREM_ENTER_PALACE_UNLOCK,
            resourceId = aiAdConfigId.toIntOrNull()?.toString(),
            aiId = aiAdConfigId.toIntOrNull(),
            adTrigger = AdTrigger.AI_MAIN_CHAT_ADD_HAREM_ADS.value,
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

    /**
     * A new dialog is created and kept each time. Its ad flow reports a "continue_chat" unlock
     * when loading is dismissed, and a true result closes this dialog.
     */
    private fun showUnlockDialog() {
        unlockDialog = UnlockDialog(this, aIDetailsData?.continueChatPopup, false)
        unlockDialog?.setTipListener(object : UnlockDialog.TipListener {
            override fun close() {
                viewModel.behaviorAdd(
                    BehaviorTrigger.AI_RENEW_ADS_DIALOG_CLOSE.value,
                    "other",
                    "userClose",
                    "续费解锁弹窗",
                    "弹框关闭",
                    "",
                    "",
                    "首页",
                    ""
                )
            }

            override fun loadNativeAd(nativeAdView: FrameLayout) {

            }
            override fun sure(adGroupId: String, lookAdNum: Int) {
                viewModel.behaviorAdd(
                    BehaviorTrigger.AI_RENEW_ADS_DIALOG_CLICK.value,
                    "other",
                    "userClick",
                    "续费解锁弹窗",
                    "解锁视频点击",
                    "",
                    "",
                    "首页",
                    ""
                )
                AdShowManager.showRewardAd(
                    this@MainChatActivity,
                    UnlockRewardAdDelegate(
                        adGroupId = adGroupId,
                        lookAdNum = lookAdNum,
                        activity = this@MainChatActivity,
                        viewModel = adsViewModel,
                        displayScene = AdTrigger.AI_AGAIN_UNLOCK.value,
                        loadingDialog = loadingDialog,
                        onDismissLoading = {
                            viewModel.contentAiAdUnlockDetailAdd(
                                aiAdConfigId,
                                "continue",
                                adGroupId,
                                "continue_chat"
                            )
                        }
                    ),
                    false
                )
            }


        })
        viewModel.behaviorAdd(
            BehaviorTrigger.AI_RENEW_ADS_DIALOG_SHOW.value,
            "other",
            "userInto",
            "续费解锁弹窗",
            "解锁弹框展示",
            "",
            "",
            "首页",
            ""
        )
        unlockDialog?.show()
    }

    /**
     * The ad-view and close callbacks are empty; only the VIP button acts.
     */
    private fun showGoVipDialog() {
        val vipTipDialog = VipTipDialog(this@MainChatActivity)
        vipTipDialog.setTipListener(object : VipTipDialog.TipListener {
            override fun showNativeAdView(nativeAdView: FrameLayout) {
            }

            override fun goVIP() {
                startActivity(Intent(this@MainChatActivity, VipNewActivity::class.java))
            }

            override fun close() {
            }
        })
        vipTipDialog.show()
    }


    /**
     * 聊天解锁弹窗
     *
     */
    private fun showChatUnlockDialog(type:Int) {
        // A fresh ad group id for each dialog. Codes 606 and 607 choose type 0 or 1.
        val adGroupId = AdIdGenerator.generateIdForAdGroupId()
        val chatUnlockDialog = ChatUnlockDialog(this@MainChatActivity, type)
        chatUnlockDialog.setTipListener(ChatUnlockTipListener(type, this@MainChatActivity, adGroupId))
        chatUnlockDialog.show()
    }

    /**
     * 逃单弹窗
     */
    internal fun showVipDialogAfterUnlockClose() {
        // The listener holds both the dialog and the activity, so it can close one and act on the
        // other.
        val arrearsNoticeDialog = ArrearsNoticeDialog(this@MainChatActivity)
        arrearsNoticeDialog.setTipListener(ArrearsTipListener(arrearsNoticeDialog, this@MainChatActivity))
        arrearsNoticeDialog.show()
    }

    private fun showInsufficientAmountDialog() {
        val insufficientAmountDialog = InsufficientAmountDialog(this@MainChatActivity)
        insufficientAmountDialog.setTipListener(object : InsufficientAmountDialog.TipListener {
            override fun showNativeAdView(nativeAdView: FrameLayout) {
            }

            override fun button() {
                showPurchaseCurrencyDialog()
            }


            override fun close() {
            }
        })
        insufficientAmountDialog.show()
    }

    internal fun showPurchaseCurrencyDialog() {
        // Returns when a previous instance is still showing, so repeated taps do not stack copies.
        if (purchaseCurrencyDialog != null && purchaseCurrencyDialog!!.isShowing) {
            return
        }
        purchaseCurrencyDialog = PurchaseCurrencyDialog(this@MainChatActivity)
        purchaseCurrencyDialog?.setTipListener(object : PurchaseCurrencyDialog.TipListener {
            override fun clickPackage(dataBean: CurrencyPackageBean?) {
                val intent = Intent(this@MainChatActivity, VipPayActivity::class.java)
                intent.putExtra("priceId", dataBean?.id.toString())
                intent.putExtra("price", dataBean?.price.toString())
                // A null coin count shows as "0". The result comes back to `onActivityResult`
                // under request code 1001.
                intent.putExtra("title", (dataBean?.coin ?: "0") + "心动币")
                intent.putExtra("purchaseSource", "V5_COIN")
                startActivityForResult(intent, 1001)
            }

            override fun selectPackage(dataBean: CurrencyPackageBean?) {
            }

            override fun close() {
            }
        })
        purchaseCurrencyDialog?.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful payment closes the packages dialog and drops the instance, so the next call
        // builds a fresh one.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            ToastUtil.showMessage("心动币已到账，消耗心动币即可聊天、播放语音~")
            purchaseCurrencyDialog?.dismiss()
            purchaseCurrencyDialog = null
        }
    }

    /**
     * Gender 0 shows the male punishment list and any other gender the female list. A locked item
     * goes through the V5 unlock with its gift id; an unlocked one plays its effect without sound.
     */
    private fun showPunishmentGameDialog() {
        val aiId = aIDetailsData?.id ?: 0
        val aiGender = aIDetailsData?.gender ?: 0
        val dataList =
            if (aiGender == 0) giftConfigList?.punishM else giftConfigList?.punishF
        val dialog = ChatInteractionDialog(this@MainChatActivity, aiGender, aiId.toString(), dataList)
        dialog.setGiftClickListener { gift ->
            if (gift.lock) {
                viewModel.behaviorAdd(
                    BehaviorTrigger.AI_PUNISHMENT_GAME_EVENT.value,
                    "other",
                    "other",
                    "单人聊天页",
                    BehaviorTrigger.AI_PUNISHMENT_GAME_EVENT.desc,
                    BehaviorTrigger.AI_PUNISHMENT_GAME_EVENT.desc,
                    "惩罚游戏解锁-${aIDetailsData?.id}-${aIDetailsData?.aiName}-${gift.giftName}",
                    "首页",
                    ""
                )
                V5UnlockManager.unlock(
                    this@MainChatActivity,
                    V5UnlockPoint.AI_V5_PUNISH_GAME,
                    aiId,
                    gift.id,
                    AdTrigger.AI_MAIN_CHAT_PUNISHMENT_GAME_UNLOCK.value
                ) {
                    viewModel.behaviorAdd(
                        BehaviorTrigger.AI_PUNISHMENT_GAME_EVENT.value,
                        "other",
                        "other",
                        "单人聊天页",
                        BehaviorTrigger.AI_PUNISHMENT_GAME_EVENT.desc,
                        BehaviorTrigger.AI_PUNISHMENT_GAME_EVENT.desc,
                        "惩罚游戏解锁成功-${aIDetailsData?.id}-${aIDetailsData?.aiName}-${gift.giftName}",
                        "首页",
                        ""
                    )
                    // The key includes the gender, matching the punishment lookups in
                    // `applyUnlockStateToGiftList`.
                    SpUtil.putBoolean(
                        this@MainChatActivity,
                        "gift_unlock_${aiGender}_${aiId}_${gift.id}",
                        true
                    )
                    refreshPunishAfterUnlock(gift, dialog, aiId, aiGender)
                }
            } else {
                dialog.dismiss()
                GiftPlayDialog(this@MainChatActivity, gift.effectUrl).show()
            }
        }
        dialog.show()
    }

    /**
     * Confirming opens the mode dialog with the held data, which may first need a fetch.
     */
    private fun showChatModelGuideDialog() {
        val chatModelGuideDialog = ChatModelGuideDialog(this@MainChatActivity)
        chatModelGuideDialog.setTipListener(object : ChatModelGuideDialog.TipListener {
            override fun cancel() {
            }

            override fun confirm() {
                showChangeModelDialog(chatModeUnlockData)
            }

        })
        chatModelGuideDialog.show()
    }

    /**
     * Young mode returns at once. Missing data starts one fetch, and the pending flag stops
     * repeated taps from sending more requests; the fetch result or error opens the dialog.
     */
    private fun showChangeModelDialog(chatModeUnlockData: ChatModeUnlockData?) {
        if (SpUtil.getBoolean(this@MainChatActivity, KEY_YOUNG_MODE_ENABLED, false)) return
        if (chatModeUnlockData == null) {
            if (!pendingShowChangeModel) {
                pendingShowChangeModel = true
                viewModel.chatModeGet(aiAdConfigId.toIntOrNull() ?: 0)
            }
            return
        }
        changeModelDialog = ChangeModelDialog(this@MainChatActivity, chatModeUnlockData)
        changeModelDialog?.setTipListener(object : ChangeModelDialog.TipListener {
            override fun close() {

            }

            override fun button(type: Int) {
                viewModel.behaviorAdd(
                    BehaviorTrigger.AI_MODEL_CHANGE_EVENT.value,
                    "other",
                    "userClick",
                    "单人聊天页",
                    BehaviorTrigger.AI_MODEL_CHANGE_EVENT.desc,
                    BehaviorTrigger.AI_MODEL_CHANGE_EVENT.desc,
                    "模式点击保存-${aIDetailsData?.id}-${aIDetailsData?.aiName}-${
                        when (type) {
                            2 -> "无限制"
                            3 -> "爱意"
                            else -> ""
                        }
                    }",
                    "首页",
                    ""
                )
                // Mode 3 asks for confirmation first and leaves the mode dialog open. Other modes
                // save at once and close the dialog.
                if (type == 3) {
                    val tipDialog3 = TipDialog3(
                        this@MainChatActivity,
                        "当前模型每条消息需消耗10个心动币,\n确认使用该模型吗?",
                        "确定"
                    )
                    tipDialog3.setTipListener(object : TipDialog3.TipListener {
                        override fun confirm() {
                            viewModel.chatModeSave(aiAdConfigId.toIntOrNull() ?: 0, type)
                        }

                        override fun cancel() {
                        }
                    })
                    tipDialog3.show()
                } else {
                    viewModel.chatModeSave(aiAdConfigId.toIntOrNull() ?: 0, type)
                    changeModelDialog?.dismiss()
                }
            }

            // Logs the tap and the change attempt, then checks whether the user qualifies for the
            // ad unlock of that mode.
            override fun lookAds(type: Int) {
                viewModel.behaviorAdd(
                    BehaviorTrigger.AI_MODEL_CHANGE_EVENT.value,
                    "other",
                    "userClick",
                    "单人聊天页",
                    BehaviorTrigger.AI_MODEL_CHANGE_EVENT.desc,
                    BehaviorTrigger.AI_MODEL_CHANGE_EVENT.desc,
                    "点击未解锁模式-${aIDetailsData?.id}-${aIDetailsData?.aiName}-${
                        when (type) {
                            2 -> "无限制"
                            3 -> "爱意"
                            else -> ""
                        }
                    }",
                    "首页",
                    ""
                )

                viewModel.behaviorAdd(
                    BehaviorTrigger.AI_MODEL_CHANGE_EVENT.value,
                    "other",
                    "other",
                    "单人聊天页",
                    BehaviorTrigger.AI_MODEL_CHANGE_EVENT.desc,
                    BehaviorTrigger.AI_MODEL_CHANGE_EVENT.desc,
                    "更换模式-${aIDetailsData?.id}-${aIDetailsData?.aiName}-${
                        when (type) {
                            2 -> "无限制"
                            3 -> "爱意"
                            else -> ""
                        }
                    }",
                    "首页",
                    ""
                )
                // Delegates to `showUnlockModelTipDialog`.
                showUnlockModelTipDialog(type)
            }
        })
        // Logs each time the dialog is shown.
        changeModelDialog?.show()
        viewModel.behaviorAdd(
            BehaviorTrigger.AI_MODEL_CHANGE_EVENT.value,
            "other",
            "other",
            "单人聊天页",
            BehaviorTrigger.AI_MODEL_CHANGE_EVENT.desc,
            BehaviorTrigger.AI_MODEL_CHANGE_EVENT.desc,
            "更换模式弹窗展示-${aIDetailsData?.id}-${aIDetailsData?.aiName}",
            "首页",
            ""
        )
    }

    /**
     * Gated by the custom-role check. The album result opens the clothes dialog.
     */
    private fun openChangeClothes() {
        runIfCustomRoleSupported {
            viewModel.privateAlbumList(aiAdConfigId)
        }
    }

    private fun unlockAndSaveDress(selectedPrivateAlbumId: String) {
        // A blank album id does nothing.
        if (selectedPrivateAlbumId.isBlank()) return
        V5UnlockManager.unlock(
            activity = this,
            point = V5UnlockPoint.AI_V5_DRESS_CHANGE,
            aiId = aiAdConfigId.toIntOrNull(),
            resourceId = null,
            adTrigger = AdTrigger.AI_MAIN_CHAT_CHANGE_CLOTHES_UNLOCK.value
        ) { grant ->
            if (grant.operationId.isBlank()) {
                ToastUtil.showMessage("解锁信息已失效，请退出重进")
                return@unlock
            }
            loadingDialog.show()
            viewModel.dressChangeSave(
                aiModelConfigId = aiAdConfigId.toIntOrNull() ?: 0,
                privateAlbumId = selectedPrivateAlbumId,
                resourceId = grant.resourceId,
                operationId = grant.operationId
            )
        }
    }

    /**
     * 换装弹窗
     */
    private fun showChangeClothesDialog(dataBean: List<AlbumListData>) {
        changeClothesDialog = ChangeClothesDialog(this, dataBean)
        changeClothesDialog?.setTipListener(object : ChangeClothesDialog.TipListener {
            override fun select(data: AlbumListData) {
                // The picker is closed before the unlock starts.
                changeClothesDialog?.dismissForSelect()
                unlockAndSaveDress(data.id?.toString().orEmpty())
            }

            override fun close() {
            }

            override fun showNativeAdView(nativeAdView: FrameLayout) {
            }
        })
        changeClothesDialog?.show()
    }

    /**
     * 模型解锁弹窗
     */
    private fun showUnlockModelTipDialog(type: Int) {
        // Mode 2 needs VIP or the exclusive avatar frame, and mode 3 needs VIP. Without that, a
        // tip dialog opens and nothing is requested; any other mode is ignored.
        val groupId = AdIdGenerator.generateIdForAdGroupId()
        when (type) {
            2 -> {
                val hasDiamondQualification =
                    App.isVIP() || App.userInfo.hasExclusiveAvatarFrame == true
                if (!hasDiamondQualification) {
                    val tipDialog = TipDialog3(
                        this,
                        "成为钻石会员即可解锁本档，由你掌控这段关系的节奏。",
                        "去完成",
                        "与TA的对话，多一分暧昧张力。"
                    )
                    tipDialog.setTipListener(UnlockModelDiamondTipListener(tipDialog, this))
                    tipDialog.show()
                    return
                }
            }

            3 -> {
                if (!App.isVIP()) {
                    val tipDialog = TipDialog3(
                        this,
                        "开通会员即可畅享高档模型全景演绎，与TA的关系再进一步。",
                        "开通会员",
                        "比普通对话，多一层心跳。"
                    )
                    tipDialog.setTipListener(UnlockModelVipTipListener(tipDialog, this))
                    tipDialog.show()
                    return
                }
            }

            else -> return
        }

        // Remembered so that the unlock result can select the mode in the open dialog.
        pendingUnlockMode = type
        viewModel.chatModeUnlock(
            aiModelConfigId = aiAdConfigId.toIntOrNull() ?: 0,
            configId = groupId,
            unlockMode = type,
            adsUnlock = 1
        )
    }

    /**
     * 后宫扩容解锁
     */
    private fun showAddPalaceDialog() {
        // The resource id is the point's own code, since expansion is not tied to a role. Its
        // result leads on to the join unlock.
        V5UnlockManager.unlock(
            activity = this,
            point = V5UnlockPoint.AI_V5_HAREM_EXPAND_UNLOCK,
            aiId = null,
            resourceId = V5UnlockPoint.AI_V5_HAREM_EXPAND_UNLOCK.code,
            adTrigger = AdTrigger.AI_MAIN_CHAT_ADD_PALACE_UNLOCK.value
        ) { grant ->
            viewModel.haremExpand(grant.operationId, grant.resourceId)
        }
    }

    /**
     * 生成关系卡片
     */
    private fun showLoveRecordCardDialog() {
        // A role id of 0 sends null role and resource ids. The generated data comes back through
        // `loveRecordGenerateResult`.
        val aiModelConfigId = aIDetailsData?.id ?: 0
        V5UnlockManager.unlock(
            activity = this,
            point = V5UnlockPoint.AI_V5_LOVE_RECORD,
            aiId = aiModelConfigId.takeIf { it > 0 },
            resourceId = aiModelConfigId.takeIf { it > 0 }?.toString(),
            adTrigger = AdTrigger.AI_MAIN_CHAT_LOVE_RECORD_UNLOCK.value
        ) { grant ->
            viewModel.loveRecordGenerate(aiModelConfigId, grant.operationId, grant.resourceId)
        }
    }

    /**
     * 关系卡片生成成功 弹窗
     */
    private fun showLoveRecordCardDialog(data: LoveRecordGenerateData) {
        // A null start date shows as empty text. The four percentages are listed in a fixed order.
        LoveRecordCardDialog(this).apply {
            setData(
                days = data.acquaintanceDays,
                startDate = data.startDate ?: "",
                matchPercent = data.compatibilityPercentage,
                indices = listOf(
                    LoveRecordCardDialog.IndexItem("情绪共鸣", data.emotionalResonancePercentage),
                    LoveRecordCardDialog.IndexItem("沟通默契", data.communicationCompatibilityPercentage),
                    LoveRecordCardDialog.IndexItem("价值观一致", data.valueAlignmentPercentage),
                    LoveRecordCardDialog.IndexItem("未来期待", data.futureExpectationPercentage)
                )
            )
            setTipListener(LoveRecordCardTipListener())
        }.show()
    }

    /**
     * 情感档案
     */
    private fun showLoveRecordDialog() {
        //是否直接解锁（如果是永久则直接解锁）
        val isPermanentUnlock = App.isVIP() || App.userInfo.hasPermanentDiamondMember == true
        val loveRecordDialog = if (isPermanentUnlock) {
            LoveRecordDialog(this, 1)
        } else {
            LoveRecordDialog(this)
        }

        loveRecordDialog.setTipListener(object : LoveRecordDialog.TipListener {
            override fun share() {
                val shareText: String = buildString {
                    val aiName = aIDetailsData?.aiName ?: "AI"
                    append("快来和 $aiName 聊天吧！")
                    if (!TextUtils.isEmpty(aIDetailsData?.introduction)) {
                        append("\n" + aIDetailsData?.introduction)
                    }
                }
                val sendIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, shareText)
                    type = "text/plain"
                }
                startActivity(Intent.createChooser(sendIntent, "分享到"))
            }

            // From Android Q on, no storage permission is requested. Before Q, a missing
            // permission is requested and the layout is kept until the answer arrives.
            override fun download(layout: android.widget.RelativeLayout?) {
                if (layout == null) return
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    doSaveLayoutToGallery(layout)
                    return
                }
                if (ContextCompat.checkSelfPermission(
                        this@MainChatActivity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    ActivityCompat.requestPermissions(
                        this@MainChatActivity,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        REQUEST_CODE_STORAGE_PERMISSION
                    )
                    pendingSaveLayout = layout
                } else {
                    doSaveLayoutToGallery(layout)
                }
            }

            // The reward ad's callback raises the dialog's counter.
            override fun sure(configId: String) {
                AdShowManager.showRewardAd(
                    this@MainChatActivity,
                    LoveRecordRewardStateDelegate(
                        configId,
                        this@MainChatActivity,
                        adsViewModel,
                        AdTrigger.AI_MAIN_CHAT_LOVE_RECORD_UNLOCK.value,
                        loadingDialog
                    ) {
                        loveRecordDialog.addNum()
                    },
                    showEffect = false
                )
            }

            override fun success() {
                viewModel.behaviorAdd(
                    behaviorCode = BehaviorTrigger.AI_LOVE_RECORD_EVENT.value,
                    sourcePage = "other",
                    targetPage = "other",
                    locationCode = "单人聊天页",
                    behaviorType = BehaviorTrigger.AI_LOVE_RECORD_EVENT.desc,
                    socialNetworkStatus = BehaviorTrigger.AI_LOVE_RECORD_EVENT.desc,
                    behaviorDetail = buildString {
                        append("恋爱记录解锁成功-")
                        append(aIDetailsData?.id)
                        append("-")
                        append(aIDetailsData?.aiName)
                    },
                    senceValue = "首页",
                    referrer = ""
                )
            }

            override fun close() {
            }
        })
        loveRecordDialog.show()
        viewModel.behaviorAdd(
            behaviorCode = BehaviorTrigger.AI_LOVE_RECORD_EVENT.value,
            sourcePage = "other",
            targetPage = "other",
            locationCode = "单人聊天页",
            behaviorType = BehaviorTrigger.AI_LOVE_RECORD_EVENT.desc,
            socialNetworkStatus = BehaviorTrigger.AI_LOVE_RECORD_EVENT.desc,
            behaviorDetail = buildString {
                append("恋爱记录解锁展示-")
                append(aIDetailsData?.id)
                append("-")
                append(aIDetailsData?.aiName)
            },
            senceValue = "首页",
            referrer = ""
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The picture dialog gets the result first and checks its own request code; only this
        // screen's code is handled below.
        ChatPictureDialog.onStoragePermissionResult(requestCode, grantResults)
        if (requestCode == REQUEST_CODE_STORAGE_PERMISSION) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pendingSaveLayout?.let { doSaveLayoutToGallery(it) }
                pendingSaveLayout = null
            } else {
                ToastUtil.showMessage("需要存储权限才能保存图片")
            }
        }
    }

    /**
     * A view that has not been laid out gives no bitmap. Saving runs in `lifecycleScope` and
     * reports success or failure with a toast.
     */
    private fun doSaveLayoutToGallery(layout: android.view.View) {
        val bitmap = viewToBitmap(layout)
        if (bitmap == null) {
            ToastUtil.showMessage("布局尚未完成绘制")
            return
        }
        lifecycleScope.launch {
            val ok = AlbumSaver.saveBitmap(
                this@MainChatActivity,
                bitmap,
                "love_record",
                "image/png",
                "LoveRecord",
                Bitmap.CompressFormat.PNG
            )
            ToastUtil.showMessage(if (ok) "图片已保存到相册" else "保存失败，请重试")
        }
    }


    /**
     * 设置在线时挂机任务
     */
    private fun setOnLineTimer() {
        // Starts only when the config exists and its duration is positive. For example, 5 minutes
        // gives 300 seconds.
        val configData = AppDataManager.getIntimacyConfigData()
        if (configData != null && configData.companionSingleDuration > 0) {
            timerTotalSeconds = configData.companionSingleDuration * 60
            timerElapsedSeconds = 0
            isTimerCompleted = false
            binding.progressBar.max = 10000
            binding.progressBar.progress = 0
            binding.progressBarTv.text = "陪伴"
            startTimerCycle()
        }
    }

    private fun startTimerCycle() {
        timerElapsedSeconds = 0
        isTimerCompleted = false
        isTimerPaused = false
        // Pending ticks and the inactivity callback are removed first, so a restart never leaves
        // two tick chains running.
        timerRunnable?.let(handler::removeCallbacks)
        inactivityRunnable?.let(handler::removeCallbacks)
        val runnable = object : Runnable {
            override fun run() {
                // One tick per second. For example, 90 of 300 seconds gives progress 3000, capped
                // at 10000.
                timerElapsedSeconds++
                val progress = ((timerElapsedSeconds.toFloat() / timerTotalSeconds.toFloat()) * 10000).toInt()
                    .coerceAtMost(10000)
                binding.progressBar.setProgress(progress)
                // When the cycle completes, the inactivity pause is cancelled and the bar shows
                // full. The runnable stops reposting itself.
                if (timerElapsedSeconds >= timerTotalSeconds) {
                    isTimerCompleted = true
                    inactivityRunnable?.let(handler::removeCallbacks)
                    binding.progressBar.setProgress(10000)
                    binding.progressBarTv.text = "待领取"
                    return
                }
                handler.postDelayed(this, 1000)
            }
        }
        timerRunnable = runnable
        handler.postDelayed(runnable, 1000)
        startInactivityTimer()
    }

    /**
     * Any earlier pause callback is cancelled before a new one is posted for 60 seconds later.
     */
    private fun startInactivityTimer() {
        inactivityRunnable?.let(handler::removeCallbacks)
        inactivityRunnable = Runnable { pauseOnlineTimer() }
        handler.postDelayed(inactivityRunnable!!, 60000)
    }

    /**
     * Called on each send. It does nothing after completion, resumes a paused cycle and restarts
     * the 60-second countdown.
     */
    private fun resetInactivityTimer() {
        if (isTimerCompleted) return
        if (isTimerPaused) resumeOnlineTimer()
        startInactivityTimer()
    }

    /**
     * Only unposts the tick. The elapsed seconds are kept, so resuming continues from the same
     * count. Without a started cycle there is nothing to pause.
     */
    private fun pauseOnlineTimer() {
        // A completed cycle is never marked paused, so its claimable state is kept.
        if (isTimerCompleted || isTimerPaused || timerRunnable == null) return
        isTimerPaused = true
        timerRunnable?.let(handler::removeCallbacks)
    }

    /**
     * The pause flag is only set while a runnable exists, so `timerRunnable` is non-null here. The
     * same runnable is reposted one second later, continuing the elapsed count.
     */
    private fun resumeOnlineTimer() {
        if (isTimerCompleted || !isTimerPaused) return
        isTimerPaused = false
        timerRunnable?.let(handler::removeCallbacks)
        handler.postDelayed(timerRunnable!!, 1000)
    }

    /**
     * Removes both callbacks without changing any flags. Called from `onDestroy` so no tick
     * touches the views afterwards.
     */
    private fun stopOnlineTimer() {
        timerRunnable?.let(handler::removeCallbacks)
        inactivityRunnable?.let(handler::removeCallbacks)
    }

    /**
     * `num` is the intimacy gained, as text. A fresh ad group id is passed to the delegate's
     * `aiAdConfigId` parameter.
     */
    private fun showAginUnlockDialog(num: String) {
        val adGroupId = AdIdGenerator.generateIdForAdGroupId()
        val aginUnlockDialog = AginUnlockDialog(this, num)
        aginUnlockDialog.setTipListener(object : AginUnlockDialog.TipListener {
            override fun lookAds() {
                AdShowManager.showRewardAd(
                    this@MainChatActivity,
                    AginUnlockLookAdsDelegate(
                        aiAdConfigId = adGroupId,
                        activity = this@MainChatActivity,
                        dialog = aginUnlockDialog,
                        adsViewModel = adsViewModel,
                        trigger = AdTrigger.AI_AGAIN_LOOK.value,
                        loadingDialog = loadingDialog
                    ) { },
                    autoSkipEnergyRemind = false
                )
            }

            override fun close() {
            }

            override fun showNativeAdView(nativeAdView: FrameLayout) {
            }
        })
        aginUnlockDialog.show()
    }

    /**
     * The bitmap has the view's current size in ARGB_8888, and the view draws into it. A zero
     * width or height gives null.
     */
    private fun viewToBitmap(view: View): Bitmap? {
        if (view.width <= 0 || view.height <= 0) return null
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /**
     * A blank URL releases the player and leaves the saved music flag unchanged. Otherwise the
     * enabled flag is saved and music plays or stops to match.
     */
    private fun applyChatBgm(settings: ChatSettingsData) {
        val url = settings.backgroundMusicUrl.orEmpty()
        chatBgmUrl = url.ifBlank { null }
        if (url.isBlank()) {
            ChatBgmPlayer.release()
            return
        }
        val enabled = settings.backgroundMusicEnabled == true
        SpUtil.putBoolean(this, KEY_CHAT_SETTING_MUSIC, enabled)
        if (enabled) ChatBgmPlayer.play(url) else ChatBgmPlayer.release()
    }

    private fun refreshYoungModeUi() {
        val young = SpUtil.getBoolean(this, KEY_YOUNG_MODE_ENABLED, false)
        binding.back.setImageResource(
            if (young) R.drawable.exit_young else R.drawable.ic_back_white,
        )
        // Young mode uses a 30 dp back button without padding; normal mode uses 25 dp with 5 dp
        // padding. The layout is redone only when the width changes.
        val backSizePx = dpToPx(if (young) 30 else 25)
        val pad = dpToPx(if (young) 0 else 5)
        if (binding.back.layoutParams.width != backSizePx) {
            binding.back.layoutParams.width = backSizePx
            binding.back.layoutParams.height = backSizePx
            binding.back.setPadding(pad, pad, pad, pad)
            binding.back.requestLayout()
        }
        youngBackCallback?.isEnabled = young
    }

    /**
     * The shown flag is written before posting, so the overlay appears only once. The exit hint is
     * placed over the back button using the button's screen position relative to the root.
     */
    private fun showYoungModeGuideIfNeeded() {
        if (!SpUtil.getBoolean(this, KEY_YOUNG_MODE_ENABLED, false)) return
        if (SpUtil.getBoolean(this, KEY_YOUNG_CHAT_GUIDE_SHOWN, false)) return
        SpUtil.putBoolean(this, KEY_YOUNG_CHAT_GUIDE_SHOWN, true)
        binding.root.post {
            if (isFinishing || isDestroyed) return@post
            val xy = IntArray(2)
            binding.back.getLocationOnScreen(xy)
            val rootXy = IntArray(2)
            binding.root.getLocationOnScreen(rootXy)
            binding.exitYoung2.layoutParams = (binding.exitYoung2.layoutParams as android.widget.RelativeLayout.LayoutParams).apply {
                leftMargin = xy[0] - rootXy[0]
                topMargin = xy[1] - rootXy[1]
            }
            binding.youngGuideLayer.visibility = android.view.View.VISIBLE
        }
    }

    private fun dismissYoungGuide() {
        binding.youngGuideLayer.visibility = android.view.View.GONE
    }

    /**
     * Shows the ban dialog and returns true in young mode, so callers stop their click handling.
     */
    private fun blockedByYoungMode(): Boolean {
        if (!SpUtil.getBoolean(this, KEY_YOUNG_MODE_ENABLED, false)) return false
        BanYoungDialog(this).show()
        return true
    }

    /**
     * Each resume refetches settings, outfit and chat mode. On the first resume no music URL is
     * known yet, so music is released until the settings result plays it.
     */
    override fun onResume() {
        super.onResume()
        refreshYoungModeUi()
        showYoungModeGuideIfNeeded()
        viewModel.chatSettingsGet(aiAdConfigId.toLongOrNull() ?: 0L)
        viewModel.dressChangeGet(aiAdConfigId)
        viewModel.chatModeGet(aiAdConfigId.toIntOrNull() ?: 0)
        val bgm = chatBgmUrl
        if (SpUtil.getBoolean(this, KEY_CHAT_SETTING_MUSIC) && !bgm.isNullOrBlank()) {
            ChatBgmPlayer.play(bgm)
        } else {
            ChatBgmPlayer.release()
        }
        // After a visit to the settings screen, settings are requested a second time.
        if (chatSettingsDirty) {
            chatSettingsDirty = false
            viewModel.chatSettingsGet(aiAdConfigId.toLongOrNull() ?: 0L)
        }
    }

    /**
     * Music is only paused here; `onResume` plays or releases it again.
     */
    override fun onPause() {
        super.onPause()
        ChatBgmPlayer.pause()
    }

    override fun onDestroy() {
        // Releases the music, the voice player and the video player, stops both timers and closes
        // a showing purchase dialog.
        super.onDestroy()
        ChatBgmPlayer.release()
        releaseMediaPlayer()
        releaseVideoPlayer()
        stopOnlineTimer()
        purchaseCurrencyDialog?.let { if (it.isShowing) it.dismiss() }
        purchaseCurrencyDialog = null
    }
}

/**
 * 再次解锁弹框 - 看广告代理
 */
private class AginUnlockLookAdsDelegate(
    aiAdConfigId: String,
    activity: Activity,
    private val dialog: AginUnlockDialog,
    adsViewModel: AdsViewModel,
    trigger: String,
    loadingDialog: LoadingDialog,
    onResult: (Boolean) -> Unit
) : BaseBackLookAdsDelegate(
    aiAdConfigId,
    activity,
    adsViewModel,
    trigger,
    loadingDialog,
    onResult
) {
    /**
     * Every constructor argument except the dialog goes straight to the base delegate; the dialog
     * is kept only so this hook can close it.
     */
    override fun onSkipAdDismiss() {
        // 跳过广告后关闭弹框
        dialog.dismiss()
    }
}
