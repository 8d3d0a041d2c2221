/*
 * Plays a single video taken from intent extras in a locked orientation and counts seconds of real
 * playback so a watch task can be reported once. onCreate fixes the orientation before the base
 * class builds the screen. initData then reads the extras, fills the texts, lays out the player
 * and builds it. applyOrientationLayout can run several times: at once, after the root view posts,
 * and on configuration changes. onResume and onPause start and stop both playback and a one-second
 * main-thread ticker. The ticker feeds checkTaskReach, and onDestroy stops the ticker before the
 * player is released.
 */
package com.garnolio.fj.ui.activity

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.RelativeLayout

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.utils.ExoPlayerCacheUtil
import com.garnolio.fj.databinding.ActivityVideoPlayBinding
import com.garnolio.fj.viewmodel.ClassroomViewModel

class VideoPlayActivity : BaseActivity<ActivityVideoPlayBinding, ClassroomViewModel>() {

    companion object {
        /**
         * Task type sent with the watch report.
         */
        private const val TASK_TYPE_WATCH_CLASSROOM = "WATCH_CLASSROOM"
        /**
         * Each tick while the player reports isPlaying adds one to watchedSeconds, so the counter
         * tracks whole seconds of playback.
         */
        private const val WATCH_TICK_INTERVAL_MS = 1000L

        const val EXTRA_VIDEO_URL = "video_url"
        const val EXTRA_VIDEO_TITLE = "video_title"
        const val EXTRA_VIDEO_DESC = "video_desc"
        /**
         * The default of 0 turns reporting off, because checkTaskReach requires a positive
         * threshold.
         */
        const val EXTRA_MIN_WATCH_SECONDS = "min_watch_seconds"
        /** 视频方向：1=横屏(LANDSCAPE) 2=竖屏(PORTRAIT)，默认竖屏 */
        const val EXTRA_VIDEO_ORIENTATION = "video_orientation"
        /**
         * Only 1 selects landscape; any other value, including a missing extra, gives portrait.
         */
        const val ORIENTATION_LANDSCAPE = 1
        const val ORIENTATION_PORTRAIT = 2
    }

    /**
     * Stays null when the URL is empty, which is why the lifecycle calls use safe calls.
     */
    private var exoPlayer: ExoPlayer? = null
    private var videoUrl: String = ""
    private var videoTitle: String = ""
    private var videoDesc: String = ""
    private var minWatchSeconds: Int = 0
    private var isLandscape: Boolean = false

    /**
     * Not reset on pause or resume, so playback time adds up across the activity's whole life.
     */
    private var watchedSeconds = 0
    /**
     * Latch that limits taskReport to one call per activity instance.
     */
    private var taskReported = false
    private val watchHandler = Handler(Looper.getMainLooper())
    private val watchTicker = object : Runnable {
        override fun run() {
            // 只在播放时计时
            if (exoPlayer?.isPlaying == true) {
                watchedSeconds++
                checkTaskReach()
            }
            // Reposts itself even while paused, so counting resumes with playback; only
            // removeCallbacks ends the chain.
            watchHandler.postDelayed(this, WATCH_TICK_INTERVAL_MS)
        }
    }

    override fun getViewBinding(): ActivityVideoPlayBinding {
        return ActivityVideoPlayBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<ClassroomViewModel> {
        return ClassroomViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val orientationExtra = intent.getIntExtra(EXTRA_VIDEO_ORIENTATION, ORIENTATION_PORTRAIT)
        isLandscape = orientationExtra == ORIENTATION_LANDSCAPE
        // 在 super.onCreate 之前设置屏幕方向
        requestedOrientation = if (isLandscape) android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE else android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
    }

    override fun initData() {
        super.initData()
        setupWindowInsetsForTopBar()

        // Missing extras become empty strings, and an empty URL means no player is built.
        videoUrl = intent.getStringExtra(EXTRA_VIDEO_URL).orEmpty()
        videoTitle = intent.getStringExtra(EXTRA_VIDEO_TITLE).orEmpty()
        videoDesc = intent.getStringExtra(EXTRA_VIDEO_DESC).orEmpty()
        minWatchSeconds = intent.getIntExtra(EXTRA_MIN_WATCH_SECONDS, 0)

        binding.tvVideoTitle.text = videoTitle
        binding.tvTitle.text = videoTitle
        binding.tvDesc.text = videoDesc

        applyOrientationLayout()
        // root 布局完成后再调整一次
        binding.root.post { applyOrientationLayout() }

        // The player is built last, after the texts and layout are set.
        initPlayer()
    }

    /**
     * 根据视频方向调整播放器控件的约束、顶部栏边距和底部信息区内边距
     */
    private fun applyOrientationLayout() {
        val playerView: PlayerView = binding.videoPlayerView
        // If the player view's params are not RelativeLayout params, the method does nothing.
        val lp = playerView.layoutParams as? RelativeLayout.LayoutParams ?: return

        // 清除所有约束
        lp.width = RelativeLayout.LayoutParams.MATCH_PARENT
        // The old rules are cleared first because this runs more than once. Otherwise rules from
        // an earlier pass would stay, such as BELOW together with ALIGN_PARENT_TOP.
        lp.height = RelativeLayout.LayoutParams.MATCH_PARENT
        lp.removeRule(RelativeLayout.BELOW)
        lp.removeRule(RelativeLayout.ABOVE)
        lp.removeRule(RelativeLayout.ALIGN_PARENT_TOP)
        lp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)

        // 读取当前状态栏和导航栏的 insets
        val rootInsets = ViewCompat.getRootWindowInsets(binding.root)
        // Before the view is attached, the insets are null and both values fall back to 0.
        val systemBarTop = rootInsets?.getInsets(WindowInsetsCompat.Type.statusBars())?.top ?: 0
        val systemBarBottom = rootInsets?.getInsets(WindowInsetsCompat.Type.navigationBars())?.bottom ?: 0

        if (isLandscape) {
            // In landscape the player spans the parent from top to bottom.
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            binding.topBar.layoutParams = (binding.topBar.layoutParams as RelativeLayout.LayoutParams).apply {
                topMargin = systemBarTop + dp2px(8f)
            }
            binding.bottomInfoArea.setPadding(
                dp2px(16f), dp2px(8f), dp2px(16f), systemBarBottom + dp2px(8f)
            )
        } else {
            // In portrait the player sits between the top bar and the info area.
            lp.addRule(RelativeLayout.BELOW, binding.topBar.id)
            lp.addRule(RelativeLayout.ABOVE, binding.bottomInfoArea.id)
            binding.topBar.layoutParams = (binding.topBar.layoutParams as RelativeLayout.LayoutParams).apply {
                // With no status bar inset the margin is a fixed 45dp. At density 3, a 72px inset
                // gives 72+24=96px, and no inset gives 135px.
                topMargin = if (systemBarTop > 0) systemBarTop + dp2px(8f) else dp2px(45f)
            }
            binding.bottomInfoArea.setPadding(
                dp2px(16f), dp2px(16f), dp2px(16f), systemBarBottom + dp2px(16f)
            )
        }

        // FIT keeps the video's aspect ratio inside whichever box the rules produce.
        playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT

        playerView.layoutParams = lp
    }

    /**
     * isLandscape is not changed here, so the layout keeps the orientation from the intent and
     * only picks up new insets.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // 配置变化后重新计算一次播放器区域
        applyOrientationLayout()
    }

    /**
     * Rounds to the nearest pixel: 8dp at density 2.75 gives 22+0.5=22.5, which truncates to 22.
     */
    private fun dp2px(dp: Float): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

    override fun initClick() {
        super.initClick()
        binding.ivBack.setOnClickListener {
            finish()
        }
    }

    private fun initPlayer() {
        // Without a URL the ticker still runs, but it never counts because exoPlayer is null.
        if (videoUrl.isEmpty()) {
            return
        }
        // Errors are swallowed, so a failed video simply never counts as playing.
        val player = ExoPlayerCacheUtil.buildCachedPlayer(
            this,
            videoUrl,
            { _ ->
                // 播放错误不做处理
            }
        )
        player.volume = 1f
        // With repeat off, isPlaying turns false at the end and counting stops.
        player.repeatMode = Player.REPEAT_MODE_OFF
        player.playWhenReady = true
        exoPlayer = player
        binding.videoPlayerView.player = player
    }

    private fun checkTaskReach() {
        if (taskReported) return
        // With a threshold of 30, the report goes out on the tick where watchedSeconds reaches 30.
        if (minWatchSeconds > 0 && watchedSeconds >= minWatchSeconds) {
            taskReported = true
            viewModel.taskReport(TASK_TYPE_WATCH_CLASSROOM, watchedSeconds)
        }
    }

    private fun releasePlayer() {
        // exoPlayer is nulled so that later callbacks skip the released player.
        ExoPlayerCacheUtil.releasePlayer(exoPlayer)
        exoPlayer = null
    }

    private fun startWatchTicker() {
        // Removing first keeps a second onResume from starting a second chain that would count
        // twice per second.
        watchHandler.removeCallbacks(watchTicker)
        watchHandler.postDelayed(watchTicker, WATCH_TICK_INTERVAL_MS)
    }

    private fun stopWatchTicker() {
        watchHandler.removeCallbacks(watchTicker)
    }

    override fun onPause() {
        super.onPause()
        exoPlayer?.pause()
        stopWatchTicker()
    }

    override fun onResume() {
        super.onResume()
        exoPlayer?.play()
        startWatchTicker()
    }

    override fun onDestroy() {
        // The ticker stops before the release, so no tick reads a released player.
        stopWatchTicker()
        releasePlayer()
        super.onDestroy()
    }
}
