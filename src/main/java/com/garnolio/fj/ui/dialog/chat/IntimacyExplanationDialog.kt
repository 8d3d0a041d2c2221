/*
 * A one-button tip dialog. The button dismisses the dialog and then calls onTipClick; the close
 * icon only dismisses, since onClose is not overridden.
 */
package com.garnolio.fj.ui.dialog.chat

import android.content.Context
import com.garnolio.fj.R
import com.garnolio.fj.ui.dialog.ChatTipDialog

/** Explains intimacy; its button watches a reward ad to raise it. */
class IntimacyExplanationDialog(context: Context) : ChatTipDialog(context) {

    interface TipListener {
        fun onTipClick()
    }

    private var tipListener: TipListener? = null

    /**
     * It is read at tap time, so it can be set after the dialog is shown.
     */
    fun setTipListener(listener: TipListener) {
        tipListener = listener
    }

    override fun setup() {
        texts(context.getString(R.string.chat_intimacy_title), context.getString(R.string.chat_intimacy_content))
        button(R.id.tipButton1, context.getString(R.string.chat_intimacy_button)) { tipListener?.onTipClick() }
    }
}
