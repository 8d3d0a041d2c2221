/*
 * onCreate puts num into the content text and wires two controls. The sure button asks the
 * listener for another ad and leaves the dialog open. The back icon dismisses the dialog before
 * reporting close. The ad slot goes to the listener at creation.
 */
package com.garnolio.fj.ui.dialog.chat

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.FrameLayout
import com.garnolio.fj.R
import com.garnolio.fj.databinding.DialogAginUnlockBinding

/**
 * Shown after an intimacy reward: tells the intimacy gained, [num] (e.g. "5"), and offers one
 * more reward ad ("再看一次"). The back icon closes it.
 */
class AginUnlockDialog(context: Context, private val num: String) : Dialog(context) {

    interface TipListener {
        fun lookAds()
        fun close()
        fun showNativeAdView(nativeAdView: FrameLayout)
    }

    private var tipListener: TipListener? = null

    fun setTipListener(listener: TipListener) {
        tipListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val binding = DialogAginUnlockBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.content.text = context.getString(R.string.chat_agin_content, num)
        binding.sure.setOnClickListener { tipListener?.lookAds() }
        binding.back.setOnClickListener {
            dismiss()
            tipListener?.close()
        }
        // onCreate runs only at the first show, so a listener set later still gets the taps but
        // never the ad slot.
        tipListener?.showNativeAdView(binding.nativeAdView)
    }
}
