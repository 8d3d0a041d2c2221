package com.garnolio.fj.ui.activity.chat

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.garnolio.fj.App
import com.garnolio.fj.R
import com.garnolio.fj.ad.AdShowManager
import com.garnolio.fj.ad.AdTrigger
import com.garnolio.fj.ui.activity.VipNewActivity
import com.garnolio.fj.ui.dialog.ArrearsNoticeDialog
import com.garnolio.fj.ui.dialog.ChatUnlockDialog
import com.garnolio.fj.ui.dialog.TipDialog3
import com.garnolio.fj.ui.dialog.chat.LoveRecordCardDialog

/**
 * The chat-unlock dialog's choices (shown with [type] 0 with an ad, 1 without): a reward ad of
 * group [adGroupId] that reports a continue-chat unlock, buying coins, VIP; closing it without a
 * choice brings up the arrears notice.
 */
class ChatUnlockTipListener(
    type: Int,
    private val activity: MainChatActivity,
    private val adGroupId: String
) : ChatUnlockDialog.TipListener {

    override fun lookAds() {
        AdShowManager.showRewardAd(
            activity,
            UnlockRewardAdDelegate(
                adGroupId = adGroupId,
                lookAdNum = 1,
                activity = activity,
                viewModel = App.adsViewModel,
                displayScene = AdTrigger.AI_AGAIN_UNLOCK.value,
                loadingDialog = activity.loadingDialog,
                onDismissLoading = {
                    activity.viewModel.contentAiAdUnlockDetailAdd(activity.aiAdConfigId, "continue", adGroupId, "continue_chat")
                }
            ),
            false
        )
    }

    override fun buyCoin() {
        activity.showPurchaseCurrencyDialog()
    }

    override fun goVip() {
        activity.startActivity(Intent(activity, VipNewActivity::class.java))
    }

    override fun close() {
        activity.showVipDialogAfterUnlockClose()
    }
}

/** The arrears notice's choices: VIP or coins, each closing [dialog]. */
class ArrearsTipListener(
    private val dialog: ArrearsNoticeDialog,
    private val activity: MainChatActivity
) : ArrearsNoticeDialog.TipListener {

    override fun goVip() {
        dialog.dismiss()
        activity.startActivity(Intent(activity, VipNewActivity::class.java))
    }

    override fun buyCoin() {
        dialog.dismiss()
        activity.showPurchaseCurrencyDialog()
    }

    override fun close() {}
}

/** The tip for chat mode 2 (diamond members): confirm goes to the membership page; both close [dialog]. */
class UnlockModelDiamondTipListener(
    private val dialog: TipDialog3,
    private val activity: Activity
) : TipDialog3.TipListener {

    override fun confirm() {
        dialog.dismiss()
        activity.startActivity(Intent(activity, VipNewActivity::class.java))
    }

    override fun cancel() {
        dialog.dismiss()
    }
}

/** The tip for chat mode 3 (VIP) does the same: confirm goes to the same page. */
typealias UnlockModelVipTipListener = UnlockModelDiamondTipListener

/** Shares the relationship card's text through the system chooser. */
class LoveRecordCardTipListener : LoveRecordCardDialog.TipListener {

    override fun share(context: Context, text: String) {
        val send = Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, text).setType("text/plain")
        context.startActivity(
            Intent.createChooser(send, context.getString(R.string.chat_share_to))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
