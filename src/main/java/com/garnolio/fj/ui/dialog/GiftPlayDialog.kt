package com.garnolio.fj.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ImageView
import com.garnolio.fj.R
import com.garnolio.fj.common.utils.GlideUtil
import com.garnolio.fj.common.utils.LogUtil

/**
 * Plays a gift: shows its effect (a picture or an animated GIF from [effectUrl]) and plays its
 * sound from [soundUrl] once, if there is one. A tap closes it and stops the sound.
 */
class GiftPlayDialog(
    context: Context,
    private val effectUrl: String?,
    private val soundUrl: String? = null
) : Dialog(context) {

    private var player: MediaPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_gift_play)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        GlideUtil.loadImage(context, effectUrl, requireViewById<ImageView>(R.id.giftEffect))
        requireViewById<View>(R.id.giftPlayRoot).setOnClickListener { dismiss() }
        if (!soundUrl.isNullOrBlank()) playSound(soundUrl)
    }

    private fun playSound(url: String) {
        player = MediaPlayer().apply {
            try {
                setDataSource(url)
                setOnPreparedListener { it.start() }
                prepareAsync()
            } catch (e: Exception) {
                LogUtil.e("GiftPlayDialog", "sound: ${e.message}")
            }
        }
    }

    override fun onStop() {
        player?.release()
        player = null
        super.onStop()
    }
}
