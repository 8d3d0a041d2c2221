package com.garnolio.fj.ui.dialog.home

import android.content.Context
import android.widget.FrameLayout
import com.garnolio.fj.R
import com.garnolio.fj.ad.AdIdGenerator
import com.garnolio.fj.data.model.remote.chat.ContinueChatPopupData
import com.garnolio.fj.ui.dialog.ChatTipDialog

/**
 * The continue-chat offer from [popup]: watch its lookAdNum reward ads of its ad group (a new group
 * when it names none) to chat on. The dialog stays open until the caller closes it on the unlock.
 * With [showNativeAd] the listener gets the ad slot to fill.
 */
class UnlockDialog(
    context: Context,
    private val popup: ContinueChatPopupData?,
    private val showNativeAd: Boolean
) : ChatTipDialog(context) {

    interface TipListener {
        fun close()
        fun loadNativeAd(nativeAdView: FrameLayout)
        fun sure(adGroupId: String, lookAdNum: Int)
    }

    private var tipListener: TipListener? = null
    private val adGroupId = popup?.adGroupId?.takeIf { it.isNotBlank() } ?: AdIdGenerator.generateIdForAdGroupId()

    fun setTipListener(listener: TipListener) {
        tipListener = listener
    }

    override fun setup() {
        val lookAdNum = popup?.lookAdNum ?: 1
        texts(
            popup?.title ?: context.getString(R.string.chat_unlock_title),
            popup?.content ?: context.getString(R.string.chat_unlock_content, lookAdNum)
        )
        button(R.id.tipButton1, context.getString(R.string.chat_unlock_sure), closes = false) {
            tipListener?.sure(adGroupId, lookAdNum)
        }
        if (showNativeAd) tipListener?.loadNativeAd(nativeAdView)
    }

    override fun onClose() {
        tipListener?.close()
    }
}
