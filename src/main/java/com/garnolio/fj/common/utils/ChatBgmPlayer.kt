package com.garnolio.fj.common.utils

import android.media.MediaPlayer

/**
 * The chat's background music, one track for the whole process, looped. Playing the same URL again
 * resumes it; another URL replaces it. A pause before the track is ready keeps it from starting.
 */
object ChatBgmPlayer {
    private const val TAG = "ChatBgmPlayer"
    private var player: MediaPlayer? = null
    private var url: String? = null
    private var prepared = false
    private var paused = false

    fun play(url: String) {
        paused = false
        val current = player
        if (current != null && url == this.url) {
            if (prepared && !current.isPlaying) current.start()
            return
        }
        release()
        val p = MediaPlayer()
        try {
            p.isLooping = true
            p.setOnPreparedListener {
                prepared = true
                if (!paused) it.start()
            }
            p.setOnErrorListener { _, what, _ ->
                LogUtil.e(TAG, "bgm error $what")
                release()
                true
            }
            p.setDataSource(url)
            p.prepareAsync()
            player = p
            this.url = url
        } catch (e: Exception) {
            LogUtil.e(TAG, "bgm init failed: ${e.message}")
            p.release()
        }
    }

    fun pause() {
        paused = true
        player?.takeIf { prepared && it.isPlaying }?.pause()
    }

    fun release() {
        player?.release()
        player = null
        url = null
        prepared = false
    }
}
