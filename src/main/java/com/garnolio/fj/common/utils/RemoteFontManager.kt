package com.garnolio.fj.common.utils

import android.content.Context
import java.io.File
import java.net.URL

/**
 * Fonts fetched from the network and cached in files/fonts, so later screens can use them without
 * waiting. No remote font is configured, so the list is empty and there is nothing to fetch.
 */
object RemoteFontManager {
    /** Cached file name to download URL. */
    private val FONTS: Map<String, String> = emptyMap()

    /** Downloads every font not cached yet. Blocking: call it off the main thread. Never throws. */
    fun preloadAll(ctx: Context) {
        val dir = File(ctx.filesDir, "fonts")
        FONTS.forEach { (name, url) ->
            val file = File(dir, name)
            if (file.exists()) return@forEach
            runCatching {
                dir.mkdirs()
                val tmp = File(dir, "$name.tmp")
                URL(url).openStream().use { input -> tmp.outputStream().use { input.copyTo(it) } }
                tmp.renameTo(file)
            }.onFailure { LogUtil.w("RemoteFontManager", "preload $name failed: ${it.message}") }
        }
    }
}
