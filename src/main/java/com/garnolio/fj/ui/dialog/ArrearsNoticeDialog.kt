package com.garnolio.fj.ui.dialog

import android.content.Context
import com.garnolio.fj.R

/**
 * Shown when the user leaves the chat-unlock dialog without paying: offers VIP or coins once more.
 * Its listener closes it on a choice; the close closes it by itself.
 */
class ArrearsNoticeDialog(context: Context) : ChatTipDialog(context) {

    interface TipListener {
        fun goVip()
        fun buyCoin()
        fun close()
    }

    private var tipListener: TipListener? = null

    fun setTipListener(listener: TipListener) {
        tipListener = listener
    }

    override fun setup() {
        texts(context.getString(R.string.chat_arrears_title), context.getString(R.string.chat_arrears_content))
        button(R.id.tipButton1, context.getString(R.string.chat_go_vip), closes = false) { tipListener?.goVip() }
        button(R.id.tipButton2, context.getString(R.string.chat_buy_coin), closes = false) { tipListener?.buyCoin() }
    }

    override fun onClose() {
        tipListener?.close()
    }
}
