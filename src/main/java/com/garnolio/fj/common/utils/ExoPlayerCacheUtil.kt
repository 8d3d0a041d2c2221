/*
 * Builds ExoPlayers that read a URL through a CacheDataSource backed by one lazily created
 * SimpleCache, and releases them. The cache lives in the app's cache directory under video_cache
 * and is indexed by a standalone database.
 */
package com.garnolio.fj.common.utils

import android.content.Context
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File

/**
 * ExoPlayers whose media goes through one process-wide disk cache (200 MB, least recently used
 * out first). A built player is prepared, muted and looping; callers change that as they need.
 */
object ExoPlayerCacheUtil {
    /**
     * 200 × 1024 × 1024 = 209,715,200 bytes.
     */
    private const val CACHE_BYTES = 200L * 1024 * 1024
    private var cache: SimpleCache? = null

    /**
     * Synchronized so two threads building players at once cannot each create a SimpleCache on the
     * same folder, which SimpleCache does not allow.
     */
    @Synchronized
    private fun cache(context: Context): SimpleCache = cache ?: SimpleCache(
        File(context.applicationContext.cacheDir, "video_cache"),
        LeastRecentlyUsedCacheEvictor(CACHE_BYTES),
        StandaloneDatabaseProvider(context.applicationContext)
    ).also { cache = it }

    fun buildCachedPlayer(context: Context, url: String, onError: (PlaybackException) -> Unit): ExoPlayer {
        // With FLAG_IGNORE_CACHE_ON_ERROR, a cache error sends the rest of the read straight to
        // the network instead of failing playback.
        val dataSource = CacheDataSource.Factory()
            .setCache(cache(context))
            .setUpstreamDataSourceFactory(DefaultDataSource.Factory(context))
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
        val player = ExoPlayer.Builder(context).build()
        player.setMediaSource(ProgressiveMediaSource.Factory(dataSource).createMediaSource(MediaItem.fromUri(url)))
        player.volume = 0f
        player.repeatMode = Player.REPEAT_MODE_ALL
        player.addListener(object : Player.Listener {
            override fun onPlayerError(error: PlaybackException) {
                LogUtil.e("ExoPlayerCacheUtil", "play $url failed: ${error.message}")
                // The player is not released here; the caller still owns it and must pass it to
                // releasePlayer.
                onError(error)
            }
        })
        // prepare starts buffering, but playWhenReady stays false by default, so nothing plays
        // until the caller asks.
        player.prepare()
        return player
    }

    fun releasePlayer(player: ExoPlayer?) {
        player ?: return
        player.stop()
        player.release()
    }
}
