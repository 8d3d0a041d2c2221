package com.garnolio.fj.ui.activity.chat

import android.content.Intent
import android.widget.FrameLayout
import com.garnolio.fj.ad.AdIdGenerator
import com.garnolio.fj.ad.AdShowManager
import com.garnolio.fj.ad.AdTrigger
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.common.utils.ToastUtil
import com.garnolio.fj.data.model.BehaviorTrigger
import com.garnolio.fj.data.model.remote.chat.AIDetailsData
import com.garnolio.fj.data.model.remote.chat.ChatModeUnlockData
import com.garnolio.fj.data.model.remote.system.GiftConfigData
import com.garnolio.fj.data.model.remote.system.GiftData
import com.garnolio.fj.data.model.remote.unlock.V5UnlockPoint
import com.garnolio.fj.databinding.ActivityMainChatBinding
import com.garnolio.fj.manage.V5UnlockManager
import com.garnolio.fj.ui.activity.VipNewActivity
import com.garnolio.fj.ui.activity.VipPayActivity
import com.garnolio.fj.ui.adapter.CurrencyPackageBean
import com.garnolio.fj.ui.dialog.ArrearsNoticeDialog
import com.garnolio.fj.ui.dialog.ChatUnlockDialog
import com.garnolio.fj.ui.dialog.GiftPlayDialog
import com.garnolio.fj.ui.dialog.InsufficientAmountDialog
import com.garnolio.fj.ui.dialog.PurchaseCurrencyDialog
import com.garnolio.fj.ui.dialog.TipDialog3
import com.garnolio.fj.ui.dialog.VipTipDialog
import com.garnolio.fj.ui.dialog.chat.ChangeModelDialog
import com.garnolio.fj.ui.dialog.chat.ChatInteractionDialog
import com.garnolio.fj.ui.dialog.chat.ChatModelGuideDialog
import com.garnolio.fj.ui.dialog.home.UnlockDialog
import com.garnolio.fj.viewmodel.chat.ChatViewModel

/**
 * Single-AI chat screen that hosts the unlock, VIP, coin purchase, punishment game and chat mode
 * dialogs, and logs a behaviour event for most user actions.
 */
class MainChatActivity : BaseActivity<ActivityMainChatBinding, ChatViewModel>() {

    private var unlockDialog: UnlockDialog? = null
    private var chatModeUnlockData: ChatModeUnlockData? = null
    internal var aIDetailsData: AIDetailsData? = null
    internal var aiAdConfigId: String = ""
    private var giftConfigList: GiftConfigData? = null
    internal var changeModelDialog: ChangeModelDialog? = null
    private var pendingShowChangeModel = false

    private fun showUnlockDialog() {
        // The dialog is built from continueChatPopup, which is null until AI details have loaded.
        unlockDialog = UnlockDialog(this, aIDetailsData?.continueChatPopup, false)
        unlockDialog?.setTipListener(object : UnlockDialog.TipListener {
            override fun close() {
                viewModel.behaviorAdd(
                    BehaviorTrigger.AI_RENEW_ADS_DIALOG_CLOSE.value,
                    "other",
                    "userClose",
                    "续费解锁弹窗",
                    "弹框关闭",
                    "",
                    "",
                    "首页",
                    ""
                )
            }

            override fun loadNativeAd(nativeAdView: FrameLayout) {

            }
            override fun sure(adGroupId: String, lookAdNum: Int) {
                viewModel.behaviorAdd(
                    BehaviorTrigger.AI_RENEW_ADS_DIALOG_CLICK.value,
                    "other",
                    "userClick",
                    "续费解锁弹窗",
                    "解锁视频点击",
                    "",
                    "",
                    "首页",
                    ""
                )
                // When the reward ad's loading ends, the continue-chat unlock is reported against
                // the current aiAdConfigId and this dialog's ad group.
                AdShowManager.showRewardAd(
                    this@MainChatActivity,
                    UnlockRewardAdDelegate(
                        adGroupId = adGroupId,
                        lookAdNum = lookAdNum,
                        activity = this@MainChatActivity,
                        viewModel = getAdsViewModel(),
                        displayScene = AdTrigger.AI_AGAIN_UNLOCK.value,
                        loadingDialog = loadingDialog,
                        onDismissLoading = {
                            viewModel.contentAiAdUnlockDetailAdd(
                                aiAdConfigId,
                                "continue",
                                adGroupId,
                                "continue_chat"
                            )
                        }
                    ),
                    false
                )
            }


        })
        // The show event is logged before show() is called.
        viewModel.behaviorAdd(
            BehaviorTrigger.AI_RENEW_ADS_DIALOG_SHOW.value,
            "other",
            "userInto",
            "续费解锁弹窗",
            "解锁弹框展示",
            "",
            "",
            "首页",
            ""
        )
        unlockDialog?.show()
    }

    private fun showGoVipDialog() {
        val vipTipDialog = VipTipDialog(this@MainChatActivity)
        vipTipDialog.setTipListener(object : VipTipDialog.TipListener {
            override fun showNativeAdView(nativeAdView: FrameLayout) {
            }

            override fun goVIP() {
                startActivity(Intent(this@MainChatActivity, VipNewActivity::class.java))
            }

            override fun close() {
            }
        })
        vipTipDialog.show()
    }


    /**
     * 聊天解锁弹窗
     *
     */
    private fun showChatUnlocDialog(type:Int) {
        // A new ad group id is made on each showing, so every unlock attempt is reported under its
        // own group.
        val adGroupId = AdIdGenerator.generateIdForAdGroupId()
        val chatUnlockDialog = ChatUnlockDialog(this@MainChatActivity, type)
        chatUnlockDialog.setTipListener(ChatUnlockTipListener(type, this@MainChatActivity, adGroupId))
        chatUnlockDialog.show()
    }

    /**
     * 逃单弹窗
     */
    internal fun showVipDialogAfterUnlockClose() {
        val arrearsNoticeDialog = ArrearsNoticeDialog(this@MainChatActivity)
        arrearsNoticeDialog.setTipListener(ArrearsTipListener(arrearsNoticeDialog, this@MainChatActivity))
        arrearsNoticeDialog.show()
    }

    private fun showInsufficientAmountDialog() {
        val insufficientAmountDialog = InsufficientAmountDialog(this@MainChatActivity)
        insufficientAmountDialog.setTipListener(object : InsufficientAmountDialog.TipListener {
            override fun showNativeAdView(nativeAdView: FrameLayout) {
            }

            override fun button() {
                showPurchaseCurrencyialog()
            }


            override fun close() {
            }
        })
        insufficientAmountDialog.show()
    }

    private var purchaseCurrencyDialog: PurchaseCurrencyDialog? = null

    internal fun showPurchaseCurrencyialog() {
        // Stops a second purchase dialog stacking on top of one that is already visible.
        if (purchaseCurrencyDialog != null && purchaseCurrencyDialog!!.isShowing) {
            return
        }
        purchaseCurrencyDialog = PurchaseCurrencyDialog(this@MainChatActivity)
        purchaseCurrencyDialog?.setTipListener(object : PurchaseCurrencyDialog.TipListener {
            override fun clickPackage(dataBean: CurrencyPackageBean?) {
                val intent = Intent(this@MainChatActivity, VipPayActivity::class.java)
                intent.putExtra("priceId", dataBean?.id.toString())
                intent.putExtra("price", dataBean?.price.toString())
                // A missing coin count is shown as "0" in the title.
                intent.putExtra("title", (dataBean?.coin ?: "0") + "心动币")
                intent.putExtra("purchaseSource", "V5_COIN")
                // Request code 1001 must match the check in onActivityResult, or a successful
                // purchase never closes this dialog.
                startActivityForResult(intent, 1001)
            }

            override fun selectPackage(dataBean: CurrencyPackageBean?) {
            }

            override fun close() {
            }
        })
        purchaseCurrencyDialog?.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful purchase with this request code closes the coin dialog. Clearing the
        // reference makes the next call build a fresh dialog instead of hitting the isShowing
        // guard on a stale one.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            ToastUtil.showMessage("心动币已到账，消耗心动币即可聊天、播放语音~")
            purchaseCurrencyDialog?.dismiss()
            purchaseCurrencyDialog = null
        }
    }

    private fun showPunishmentGameDialog() {
        val aiId = aIDetailsData?.id ?: 0
        val aiGender = aIDetailsData?.gender ?: 0
        // Gender 0 picks the punishM list and any other value picks punishF; with no AI details
        // both id and gender fall back to 0.
        val dataList =
            if (aiGender == 0) giftConfigList?.punishM else giftConfigList?.punishF
        val dialog = ChatInteractionDialog(this@MainChatActivity, aiGender, aiId.toString(), dataList)
        // Locked gifts go through the V5 unlock flow. Unlocked ones close the picker and play the
        // effect straight away.
        dialog.setGiftClickListener { gift ->
            if (gift.lock) {
                viewModel.behaviorAdd(
                    BehaviorTrigger.AI_PUNISHMENT_GAME_EVENT.value,
                    "other",
                    "other",
                    "单人聊天页",
                    BehaviorTrigger.AI_PUNISHMENT_GAME_EVENT.desc,
                    BehaviorTrigger.AI_PUNISHMENT_GAME_EVENT.desc,
                    "惩罚游戏解锁-${aIDetailsData?.id}-${aIDetailsData?.aiName}-${gift.giftName}",
                    "首页",
                    ""
                )
                V5UnlockManager.unlock(
                    this@MainChatActivity,
                    V5UnlockPoint.AI_V5_PUNISH_GAME,
                    aiId,
                    gift.id,
                    AdTrigger.AI_MAIN_CHAT_PUNISHMENT_GAME_UNLOCK.value
                ) {
                    viewModel.behaviorAdd(
                        BehaviorTrigger.AI_PUNISHMENT_GAME_EVENT.value,
                        "other",
                        "other",
                        "单人聊天页",
                        BehaviorTrigger.AI_PUNISHMENT_GAME_EVENT.desc,
                        BehaviorTrigger.AI_PUNISHMENT_GAME_EVENT.desc,
                        "惩罚游戏解锁成功-${aIDetailsData?.id}-${aIDetailsData?.aiName}-${gift.giftName}",
                        "首页",
                        ""
                    )
                    // Records the unlock locally per gender, AI and gift, e.g. gender 1, AI 7,
                    // gift 3 gives "gift_unlock_1_7_3", before the open dialog is refreshed.
                    SpUtil.putBoolean(
                        this@MainChatActivity,
                        "gift_unlock_${aiGender}_${aiId}_${gift.id}",
                        true
                    )
                    refreshPunishAfterUnlock(gift, dialog, aiId, aiGender)
                }
            } else {
                dialog.dismiss()
                GiftPlayDialog(this@MainChatActivity, gift.effectUrl).show()
            }
        }
        dialog.show()
    }

    private fun showChatModelGuideDialog() {
        val chatModelGuideDialog = ChatModelGuideDialog(this@MainChatActivity)
        chatModelGuideDialog.setTipListener(object : ChatModelGuideDialog.TipListener {
            override fun cancel() {
            }

            override fun confirm() {
                // Passes the cached field, which may still be null; showChangeModelDialog then
                // starts the fetch instead of opening.
                showChangeModelDialog(chatModeUnlockData)
            }

        })
        chatModelGuideDialog.show()
    }

    private fun showChangeModelDialog(chatModeUnlockData: ChatModeUnlockData?) {
        // Young mode blocks the mode picker entirely, even before any fetch.
        if (SpUtil.getBoolean(this@MainChatActivity, "YOUNG_MODE_ENABLED", false)) return
        // With no mode data yet, this fetches it once instead of opening; the pending flag keeps
        // repeat calls from sending another request while that fetch is outstanding.
        if (chatModeUnlockData == null) {
            if (!pendingShowChangeModel) {
                pendingShowChangeModel = true
                // A non-numeric config id is sent as 0, as in every chatMode call here.
                viewModel.chatModeGet(aiAdConfigId.toIntOrNull() ?: 0)
            }
            return
        }
        changeModelDialog = ChangeModelDialog(this@MainChatActivity, chatModeUnlockData)
        changeModelDialog?.setTipListener(object : ChangeModelDialog.TipListener {
            override fun close() {

            }

            override fun button(type: Int) {
                viewModel.behaviorAdd(
                    BehaviorTrigger.AI_MODEL_CHANGE_EVENT.value,
                    "other",
                    "userClick",
                    "单人聊天页",
                    BehaviorTrigger.AI_MODEL_CHANGE_EVENT.desc,
                    BehaviorTrigger.AI_MODEL_CHANGE_EVENT.desc,
                    "模式点击保存-${aIDetailsData?.id}-${aIDetailsData?.aiName}-${
                        when (type) {
                            2 -> "无限制"
                            3 -> "爱意"
                            else -> ""
                        }
                    }",
                    "首页",
                    ""
                )
                // Type 3 charges 10 coins per message, so it is saved only after a second
                // confirmation. The picker is dismissed only on the direct-save path below, so it
                // stays open behind the tip dialog.
                if (type == 3) {
                    val tipDialog3 = TipDialog3(
                        this@MainChatActivity,
                        "当前模型每条消息需消耗10个心动币,\n确认使用该模型吗?",
                        "确定"
                    )
                    tipDialog3.setTipListener(object : TipDialog3.TipListener {
                        override fun confirm() {
                            viewModel.chatModeSave(aiAdConfigId.toIntOrNull() ?: 0, type)
                        }

                        override fun cancel() {
                        }
                    })
                    tipDialog3.show()
                } else {
                    viewModel.chatModeSave(aiAdConfigId.toIntOrNull() ?: 0, type)
                    changeModelDialog?.dismiss()
                }
            }

            override fun lookAds(type: Int) {
                viewModel.behaviorAdd(
                    BehaviorTrigger.AI_MODEL_CHANGE_EVENT.value,
                    "other",
                    "userClick",
                    "单人聊天页",
                    BehaviorTrigger.AI_MODEL_CHANGE_EVENT.desc,
                    BehaviorTrigger.AI_MODEL_CHANGE_EVENT.desc,
                    "点击未解锁模式-${aIDetailsData?.id}-${aIDetailsData?.aiName}-${
                        when (type) {
                            2 -> "无限制"
                            3 -> "爱意"
                            else -> ""
                        }
                    }",
                    "首页",
                    ""
                )

                viewModel.behaviorAdd(
                    BehaviorTrigger.AI_MODEL_CHANGE_EVENT.value,
                    "other",
                    "other",
                    "单人聊天页",
                    BehaviorTrigger.AI_MODEL_CHANGE_EVENT.desc,
                    BehaviorTrigger.AI_MODEL_CHANGE_EVENT.desc,
                    "更换模式-${aIDetailsData?.id}-${aIDetailsData?.aiName}-${
                        when (type) {
                            2 -> "无限制"
                            3 -> "爱意"
                            else -> ""
                        }
                    }",
                    "首页",
                    ""
                )
                // Both the click and the mode-change events are logged before the unlock tip for
                // the locked mode opens.
                showUnlockModelTipDialog(type)
            }
        })
        changeModelDialog?.show()
        // Logged only after the picker is shown; the null-data fetch path returns earlier and logs
        // nothing.
        viewModel.behaviorAdd(
            BehaviorTrigger.AI_MODEL_CHANGE_EVENT.value,
            "other",
            "other",
            "单人聊天页",
            BehaviorTrigger.AI_MODEL_CHANGE_EVENT.desc,
            BehaviorTrigger.AI_MODEL_CHANGE_EVENT.desc,
            "更换模式弹窗展示-${aIDetailsData?.id}-${aIDetailsData?.aiName}",
            "首页",
            ""
        )
    }
}
