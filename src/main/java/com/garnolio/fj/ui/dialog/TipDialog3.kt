package com.garnolio.fj.ui.dialog

import android.content.Context
import com.garnolio.fj.R

/**
 * A question: [content] with an optional [subtitle] as its heading, a confirm button named [button]
 * and a cancel one; each closes the dialog.
 */
class TipDialog3(
    context: Context,
    private val content: String,
    private val button: String,
    private val subtitle: String = ""
) : ChatTipDialog(context) {

    interface TipListener {
        fun confirm()
        fun cancel()
    }

    private var tipListener: TipListener? = null

    fun setTipListener(listener: TipListener) {
        tipListener = listener
    }

    override fun setup() {
        texts(subtitle, content)
        button(R.id.tipButton1, button) { tipListener?.confirm() }
        button(R.id.tipButton2, context.getString(R.string.chat_tip_cancel)) { tipListener?.cancel() }
    }

    override fun onClose() {
        tipListener?.cancel()
    }
}
