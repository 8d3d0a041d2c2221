package com.garnolio.fj.ui.dialog

import android.content.Context
import com.garnolio.fj.R

/**
 * Tells that the chats are used up and offers the ways on: type 0 (no risk) also a reward ad,
 * type 1 only coins and VIP.
 */
class ChatUnlockDialog(context: Context, private val type: Int) : ChatTipDialog(context) {

    interface TipListener {
        fun lookAds()
        fun buyCoin()
        fun goVip()
        fun close()
    }

    private var tipListener: TipListener? = null

    fun setTipListener(listener: TipListener) {
        tipListener = listener
    }

    override fun setup() {
        val withAd = type == 0
        texts(
            context.getString(R.string.chat_daily_unlock_title),
            context.getString(if (withAd) R.string.chat_daily_unlock_content_ad else R.string.chat_daily_unlock_content)
        )
        if (withAd) button(R.id.tipButton1, context.getString(R.string.chat_look_ads)) { tipListener?.lookAds() }
        button(R.id.tipButton2, context.getString(R.string.chat_buy_coin)) { tipListener?.buyCoin() }
        button(R.id.tipButton3, context.getString(R.string.chat_go_vip)) { tipListener?.goVip() }
    }

    override fun onClose() {
        tipListener?.close()
    }
}
