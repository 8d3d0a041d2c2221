/*
 * Fills the low-coin tip through ChatTipDialog's setup: one button that closes the dialog and then
 * calls the listener's button(), plus the ad slot handed to the listener. The close icon reports
 * close().
 */
package com.garnolio.fj.ui.dialog

import android.content.Context
import android.widget.FrameLayout
import com.garnolio.fj.R

/** Tells that the heart coins don't cover the message; its button leads to buying coins. */
class InsufficientAmountDialog(context: Context) : ChatTipDialog(context) {

    interface TipListener {
        fun showNativeAdView(nativeAdView: FrameLayout)
        fun button()
        fun close()
    }

    private var tipListener: TipListener? = null

    fun setTipListener(listener: TipListener) {
        tipListener = listener
    }

    override fun setup() {
        texts(context.getString(R.string.chat_insufficient_title), context.getString(R.string.chat_insufficient_content))
        button(R.id.tipButton1, context.getString(R.string.chat_insufficient_button)) { tipListener?.button() }
        // setup runs from onCreate at the first show, so a listener set after that never receives
        // the ad slot.
        tipListener?.showNativeAdView(nativeAdView)
    }

    override fun onClose() {
        tipListener?.close()
    }
}
