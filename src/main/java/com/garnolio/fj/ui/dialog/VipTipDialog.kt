/*
 * Fills the VIP tip through ChatTipDialog's setup: one button that closes the dialog and then
 * calls goVIP(), plus the ad slot handed to the listener. The close icon reports close().
 */
package com.garnolio.fj.ui.dialog

import android.content.Context
import android.widget.FrameLayout
import com.garnolio.fj.R

/** Tells that this needs VIP; its button leads to the VIP page. */
class VipTipDialog(context: Context) : ChatTipDialog(context) {

    interface TipListener {
        fun showNativeAdView(nativeAdView: FrameLayout)
        fun goVIP()
        fun close()
    }

    private var tipListener: TipListener? = null

    fun setTipListener(listener: TipListener) {
        tipListener = listener
    }

    override fun setup() {
        texts(context.getString(R.string.chat_vip_title), context.getString(R.string.chat_vip_content))
        button(R.id.tipButton1, context.getString(R.string.chat_vip_button)) { tipListener?.goVIP() }
        // setup runs from onCreate at the first show, so the listener must be set before then to
        // get the ad slot.
        tipListener?.showNativeAdView(nativeAdView)
    }

    override fun onClose() {
        tipListener?.close()
    }
}
