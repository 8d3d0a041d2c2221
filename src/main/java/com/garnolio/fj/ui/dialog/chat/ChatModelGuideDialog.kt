/*
 * A two-button tip dialog wired to a listener. Both buttons use the default closing behaviour, so
 * each dismisses the dialog before calling its listener method.
 */
package com.garnolio.fj.ui.dialog.chat

import android.content.Context
import com.garnolio.fj.R
import com.garnolio.fj.ui.dialog.ChatTipDialog

/** Suggests trying another chat mode: confirm opens the mode picker, cancel or close leave it. */
class ChatModelGuideDialog(context: Context) : ChatTipDialog(context) {

    interface TipListener {
        fun cancel()
        fun confirm()
    }

    private var tipListener: TipListener? = null

    /**
     * The buttons read tipListener when tapped, so the listener may be set before or after show().
     */
    fun setTipListener(listener: TipListener) {
        tipListener = listener
    }

    override fun setup() {
        texts(context.getString(R.string.chat_model_guide_title), context.getString(R.string.chat_model_guide_content))
        button(R.id.tipButton1, context.getString(R.string.chat_model_guide_confirm)) { tipListener?.confirm() }
        button(R.id.tipButton2, context.getString(R.string.chat_tip_cancel)) { tipListener?.cancel() }
    }

    /**
     * The close icon reports as cancel, so the listener cannot tell it apart from the cancel
     * button.
     */
    override fun onClose() {
        tipListener?.cancel()
    }
}
