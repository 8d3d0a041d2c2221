package com.garnolio.fj.ui.dialog

import android.content.Context
import com.garnolio.fj.R

/** A plain notice: [title], [content] and a button that closes it. */
class TipDialog(context: Context, private val title: String, private val content: String) : ChatTipDialog(context) {
    override fun setup() {
        texts(title, content)
        button(R.id.tipButton1, context.getString(R.string.chat_tip_ok)) {}
    }
}
