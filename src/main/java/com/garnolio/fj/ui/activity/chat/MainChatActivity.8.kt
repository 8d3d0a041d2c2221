package com.garnolio.fj.ui.activity.chat

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import com.garnolio.fj.R
import com.garnolio.fj.ad.AdIdGenerator
import com.garnolio.fj.ad.AdShowManager
import com.garnolio.fj.ad.AdTrigger
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.extensions.dpToPx
import com.garnolio.fj.common.utils.ChatBgmPlayer
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.data.model.remote.chat.ChatSettingsData
import com.garnolio.fj.databinding.ActivityMainChatBinding
import com.garnolio.fj.ui.dialog.BanYoungDialog
import com.garnolio.fj.ui.dialog.LoadingDialog
import com.garnolio.fj.ui.dialog.PurchaseCurrencyDialog
import com.garnolio.fj.ui.dialog.chat.AginUnlockDialog
import com.garnolio.fj.viewmodel.ads.AdsViewModel
import com.garnolio.fj.viewmodel.chat.ChatViewModel

class MainChatActivity : BaseActivity<ActivityMainChatBinding, ChatViewModel>() {

    var aiAdConfigId: String = ""

    private val handler = Handler(Looper.getMainLooper())
    private var timerRunnable: Runnable? = null
    private var inactivityRunnable: Runnable? = null
    private var timerElapsedSeconds: Int = 0
    private var timerTotalSeconds: Int = 0
    private var isTimerCompleted = false
    private var isTimerPaused = false
    private var chatBgmUrl: String? = null
    private var youngBackCallback: OnBackPressedCallback? = null
    private var purchaseCurrencyDialog: PurchaseCurrencyDialog? = null
    private var chatSettingsDirty = false

    /**
     * Starts a fresh cycle from zero. Both pending callbacks are removed first so a restart never
     * leaves two tick chains running.
     */
    private fun startTimerCycle() {
        timerElapsedSeconds = 0
        isTimerCompleted = false
        isTimerPaused = false
        timerRunnable?.let(handler::removeCallbacks)
        inactivityRunnable?.let(handler::removeCallbacks)
        val runnable = object : Runnable {
            override fun run() {
                timerElapsedSeconds++
                val progress = ((timerElapsedSeconds.toFloat() / timerTotalSeconds.toFloat()) * 10000).toInt()
                    .coerceAtMost(10000)
                binding.progressBar.setProgress(progress)
                // Returning without reposting ends the tick chain. The inactivity callback is
                // dropped so a completed timer is never marked paused.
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
     * Pauses the online timer after 60 seconds unless resetInactivityTimer reposts it first.
     */
    private fun startInactivityTimer() {
        inactivityRunnable?.let(handler::removeCallbacks)
        inactivityRunnable = Runnable { pauseOnlineTimer() }
        handler.postDelayed(inactivityRunnable!!, 60000)
    }

    /**
     * Has no effect once the cycle is complete. Otherwise it resumes a paused timer and restarts
     * the 60-second window.
     */
    private fun resetInactivityTimer() {
        if (isTimerCompleted) return
        if (isTimerPaused) resumeOnlineTimer()
        startInactivityTimer()
    }

    /**
     * Only unposts the tick. The elapsed seconds are kept, so resuming continues from the same
     * count.
     */
    private fun pauseOnlineTimer() {
        if (isTimerCompleted || isTimerPaused) return
        isTimerPaused = true
        timerRunnable?.let(handler::removeCallbacks)
    }

    private fun resumeOnlineTimer() {
        if (isTimerCompleted || !isTimerPaused) return
        isTimerPaused = false
        // Removing before posting keeps a single tick chain even if one is still queued.
        timerRunnable?.let(handler::removeCallbacks)
        handler.postDelayed(timerRunnable!!, 1000)
    }

    private fun stopOnlineTimer() {
        timerRunnable?.let(handler::removeCallbacks)
        inactivityRunnable?.let(handler::removeCallbacks)
    }

    private fun showAginUnlockDialog(num: String) {
        // One id per dialog, so every ad watched from this dialog reports the same group id, not
        // aiAdConfigId.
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
                        adsViewModel = getAdsViewModel(),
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

    private fun viewToBitmap(view: View): Bitmap? {
        // A view that has not been laid out has zero size, and createBitmap rejects zero
        // dimensions, so null is returned instead.
        if (view.width <= 0 || view.height <= 0) return null
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    private fun applyChatBgm(settings: ChatSettingsData) {
        val url = settings.backgroundMusicUrl.orEmpty()
        // A blank URL is stored as null, so onResume will not restart playback. The saved music
        // preference is left unchanged in that case.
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
        val wdp = dpToPx(if (young) 30 else 25)
        val pad = dpToPx(if (young) 0 else 5)
        // Resizing happens only when the width changes, which avoids a requestLayout on every
        // resume.
        if (binding.back.layoutParams.width != wdp) {
            binding.back.layoutParams.width = wdp
            binding.back.layoutParams.height = wdp
            binding.back.setPadding(pad, pad, pad, pad)
            binding.back.requestLayout()
        }
        // The back callback is active only in young mode.
        youngBackCallback?.isEnabled = young
    }

    private fun showYoungModeGuideIfNeeded() {
        if (!SpUtil.getBoolean(this, KEY_YOUNG_MODE_ENABLED, false)) return
        if (SpUtil.getBoolean(this, KEY_YOUNG_CHAT_GUIDE_SHOWN, false)) return
        // The flag is saved before the guide is shown, so it appears at most once even if the
        // posted block returns early.
        SpUtil.putBoolean(this, KEY_YOUNG_CHAT_GUIDE_SHOWN, true)
        // Posted so the back button has its final position. Screen coordinates are converted to
        // offsets within the root.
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

    private fun blockedByYoungMode(): Boolean {
        if (!SpUtil.getBoolean(this, KEY_YOUNG_MODE_ENABLED, false)) return false
        BanYoungDialog(this).show()
        return true
    }

    override fun onResume() {
        super.onResume()
        refreshYoungModeUi()
        showYoungModeGuideIfNeeded()
        // A non-numeric or empty id falls back to 0.
        getViewModel().chatSettingsGet(aiAdConfigId.toLongOrNull() ?: 0L)
        getViewModel().dressChangeGet(aiAdConfigId)
        getViewModel().chatModeGet(aiAdConfigId.toIntOrNull() ?: 0)
        val bgm = chatBgmUrl
        // Music plays only when both the saved preference is on and a URL came from the last
        // applyChatBgm.
        if (SpUtil.getBoolean(this, KEY_CHAT_SETTING_MUSIC) && !bgm.isNullOrBlank()) {
            ChatBgmPlayer.play(bgm)
        } else {
            ChatBgmPlayer.release()
        }
        if (chatSettingsDirty) {
            chatSettingsDirty = false
            getViewModel().chatSettingsGet(aiAdConfigId.toLongOrNull() ?: 0L)
        }
    }

    override fun onPause() {
        super.onPause()
        ChatBgmPlayer.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        ChatBgmPlayer.release()
        releaseMediaPlayer()
        releaseVideoPlayer()
        // Unposts the timers so no callback touches binding after destroy.
        stopOnlineTimer()
        purchaseCurrencyDialog?.let { if (it.isShowing) it.dismiss() }
        purchaseCurrencyDialog = null
    }

    companion object {
        private const val KEY_YOUNG_MODE_ENABLED = "YOUNG_MODE_ENABLED"
        private const val KEY_CHAT_SETTING_MUSIC = "chat_setting_music"
        private const val KEY_YOUNG_CHAT_GUIDE_SHOWN = "KEY_YOUNG_CHAT_GUIDE_SHOWN"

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
    override fun onSkipAdDismiss() {
        // 跳过广告后关闭弹框
        dialog.dismiss()
    }
}
