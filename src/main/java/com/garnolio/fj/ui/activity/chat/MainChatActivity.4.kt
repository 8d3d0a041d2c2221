package com.garnolio.fj.ui.activity.chat

import android.content.Intent
import android.media.MediaPlayer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.result.ActivityResultLauncher
import com.garnolio.fj.R
import com.garnolio.fj.ad.AdIdGenerator
import com.garnolio.fj.ad.AdShowManager
import com.garnolio.fj.ad.AdTrigger
import com.garnolio.fj.ad.adaction.RewardAdStateDelegate
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.utils.CustomerUtils
import com.garnolio.fj.common.utils.IntimacyConfigUtil
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.common.utils.ToastUtil
import com.garnolio.fj.data.api.MessageListRequest
import com.garnolio.fj.data.model.BehaviorTrigger
import com.garnolio.fj.data.model.remote.chat.AIDetailsData
import com.garnolio.fj.data.model.remote.chat.ChatModeUnlockData
import com.garnolio.fj.data.model.remote.chat.ChatSettingsData
import com.garnolio.fj.data.model.remote.system.GiftConfigData
import com.garnolio.fj.data.model.remote.unlock.V5UnlockPoint
import com.garnolio.fj.databinding.ActivityMainChatBinding
import com.garnolio.fj.manage.V5UnlockManager
import com.garnolio.fj.ui.activity.MainActivity
import com.garnolio.fj.ui.activity.RankingActivity
import com.garnolio.fj.ui.activity.VipNewActivity
import com.garnolio.fj.ui.activity.YoungActivity
import com.garnolio.fj.ui.activity.role.ChangeNameActivity
import com.garnolio.fj.ui.adapter.chat.MainChatAdapter
import com.garnolio.fj.ui.dialog.GiftPlayDialog
import com.garnolio.fj.ui.dialog.chat.ChatGiftDialog
import com.garnolio.fj.ui.dialog.chat.IntimacyExplanationDialog
import com.garnolio.fj.ui.dialog.handleChatPictureClick
import com.garnolio.fj.viewmodel.chat.ChatViewModel

/**
 * Chat screen for one AI role. aiAdConfigId and aIDetailsData may still be null when a click
 * arrives, so handlers fall back to 0 or skip the extra rather than fail.
 */
class MainChatActivity : BaseActivity<ActivityMainChatBinding, ChatViewModel>() {

    companion object

    @JvmField
    internal var aiAdConfigId: String? = null
    @JvmField
    internal var aIDetailsData: AIDetailsData? = null

    private var mainChatAdapter: MainChatAdapter? = null
    private var chatModeUnlockData: ChatModeUnlockData? = null
    private var mediaPlayer: MediaPlayer? = null

    private var currentPlayingMsgId: String? = null
    private var isRewardUp = false

    private var isTimerReceive = false
    private var isTimerCompleted = false

    private var sending = false

    private var giftConfigList: GiftConfigData? = null

    private var chatSettings: ChatSettingsData? = null
    private var chatSettingsDirty = false
    private lateinit var chatSettingLauncher: ActivityResultLauncher<Intent>

    private lateinit var transferLauncher: ActivityResultLauncher<Intent>

    override fun initClick() {
        // Alias for the activity, so code inside anonymous listener objects can reach it without
        // relying on what `this` means there.
        val self = this
        super.initClick()

        binding.guideLayout.setOnClickListener { self.binding.guideLayout.visibility = View.GONE }

        binding.back.setOnClickListener {
            // In young mode, Back opens YoungActivity instead of closing this screen.
            if (SpUtil.getBoolean(self, "YOUNG_MODE_ENABLED", false)) {
                self.startActivity(Intent(self, YoungActivity::class.java))
            } else {
                self.finish()
            }
        }

        binding.youngGuideLayer.setOnClickListener { self.dismissYoungGuide() }
        binding.exitYoung2.setOnClickListener { self.dismissYoungGuide() }

        // Safe call: the listener is attached only if the adapter already exists when initClick
        // runs. An adapter created later gets no listener from here.
        mainChatAdapter?.setOnItemClickListener(object : MainChatAdapter.OnItemClickListener {

            override fun onItemClick(
                view: View?,
                position: Int,
                dataBean: MessageListRequest?
            ) {
            }

            override fun onClickChangeName() {
                super.onClickChangeName()
                // Renaming needs intimacy stage 2 or higher. While details are missing the value
                // falls back to 0 and the stage is computed from that. The header entry at
                // exclusiveIdentity opens the same screen without this check.
                if (IntimacyConfigUtil.getCurrentStageLevel(aIDetailsData?.intimacyValue ?: 0) >= 2) {
                    val intent = Intent(this@MainChatActivity, ChangeNameActivity::class.java)
                    aiAdConfigId?.let { intent.putExtra("aiAdConfigId", it) }
                    aIDetailsData?.aiName?.let { intent.putExtra("aiAdConfigName", it) }
                    aIDetailsData?.avatar?.let { intent.putExtra("aiAdConfigImg", it) }
                    this@MainChatActivity.startActivity(intent)
                } else {
                    ToastUtil.showMessage("亲密度不够哦")
                }
            }

            // A tap stops playback only when it hits the message that is playing now. Any other
            // tap, including one on a different message, starts a new TTS request for the tapped
            // message.
            override fun onPlayVoiceClick(position: Int, dataBean: MessageListRequest?) {
                val msgId = dataBean?.msgId
                // Messages without an id are ignored. The id is what ties the playback state to a
                // row.
                if (TextUtils.isEmpty(msgId)) return

                val isSameMsg = currentPlayingMsgId == msgId
                val isPlaying = mediaPlayer?.isPlaying == true
                if (isPlaying && isSameMsg) {
                    // Release the player before clearing the id, then refresh every row so no item
                    // still shows a playing state.
                    releaseMediaPlayer()
                    currentPlayingMsgId = null
                    mainChatAdapter?.notifyDataSetChanged()
                    return
                }

                // Record the target before the request so the new message becomes the current one.
                // A second tap on it during loading does not stop anything, because isPlaying is
                // still false.
                currentPlayingMsgId = msgId
                loadingDialog.show()
                viewModel.chatTts(
                    aiAdConfigId,
                    dataBean?.content.toString(),
                    msgId.toString()
                )
            }

            override fun onPlayTipClick(type: MainChatAdapter.PlayTipType, dataBean: MessageListRequest?) {
                // Matches on the enum constant's name as a string. Renaming a PlayTipType constant
                // makes it fall silently into the empty else branch.
                when (type.name) {
                    "LOVE_RECORD" -> this@MainChatActivity.showLoveRecordCardDialog()
                    "OUTFIT_CHANGE" -> this@MainChatActivity.openChangeClothes()
                    "INTIMACY" -> {
                        // One id is used both to show the ad and in the boost request that follows
                        // it, so the two can be matched.
                        val adId = AdIdGenerator.generateIdForAdGroupId()
                        AdShowManager.showRewardAd(
                            this@MainChatActivity,
                            object : RewardAdStateDelegate(
                                adId,
                                adsViewModel,
                                AdTrigger.AI_MAIN_CHAT_UP_INTIMACY.value,
                                loadingDialog,
                                { _: Boolean ->
                                    this@MainChatActivity.viewModel.intimacyBoostByAd(this@MainChatActivity.aiAdConfigId, adId)
                                }
                            ) {},
                            false
                        )
                    }
                    "RANKING" -> {
                        val intent = Intent(this@MainChatActivity, RankingActivity::class.java)
                        this@MainChatActivity.aiAdConfigId?.let { intent.putExtra("aiAdConfigId", it) }
                        this@MainChatActivity.startActivity(intent)
                    }
                    "CHANGE_MODEL" -> {
                        // In young mode this tip does nothing and shows no message. Other entries
                        // go through blockedByYoungMode instead.
                        if (!SpUtil.getBoolean(self, "YOUNG_MODE_ENABLED", false)) {
                            viewModel.behaviorAdd(
                                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.value,
                                "other",
                                "userClick",
                                "单人聊天页",
                                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                                "点击快捷回复切换对话模式-${aIDetailsData?.id}-${aIDetailsData?.aiName}",
                                "首页",
                                ""
                            )
                            this@MainChatActivity.showChangeModelDialog(chatModeUnlockData)
                        }
                    }
                    "VIP" -> {
                        viewModel.behaviorAdd(
                            BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.value,
                            "other",
                            "userClick",
                            "单人聊天页",
                            BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                            BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                            "点击快捷回复开通会员-${aIDetailsData?.id}-${aIDetailsData?.aiName}",
                            "首页",
                            ""
                        )
                        this@MainChatActivity.startActivity(Intent(this@MainChatActivity, VipNewActivity::class.java))
                    }
                    "HAREM" -> {
                        viewModel.behaviorAdd(
                            BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.value,
                            "other",
                            "userClick",
                            "单人聊天页",
                            BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                            BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                            "点击聊天添加后宫-${aIDetailsData?.id}-${aIDetailsData?.aiName}",
                            "首页",
                            ""
                        )
                        this@MainChatActivity.startAddHarem()
                    }
                    "PHOTO" -> {
                        val activity = this@MainChatActivity
                        activity.runIfCustomRoleSupported {
                            activity.startActivity(Intent(activity, GroupPhotoActivity::class.java))
                        }
                    }
                    "PRIVATE_ALBUM" -> this@MainChatActivity.openRoleCenter(2)
                    "MOMENTS" -> this@MainChatActivity.openRoleCenter(3)
                    "INTIMATE_SCENE" -> {
                        val intent = Intent(self, MainActivity::class.java)
                        // Goes to MainActivity with extra_go_to_square. The header intimacyScene
                        // button uses extra_go_to_home_multi_scene, so the two open different
                        // destinations.
                        intent.putExtra("extra_go_to_square", true)
                        self.startActivity(intent)
                    }
                    "PUNISHMENT_GAME" -> {
                        viewModel.behaviorAdd(
                            BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.value,
                            "other",
                            "userClick",
                            "单人聊天页",
                            BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                            BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                            "点击聊天栏惩罚游戏-${aIDetailsData?.id}-${aIDetailsData?.aiName}",
                            "首页",
                            ""
                        )
                        this@MainChatActivity.showPunishmentGameDialog()
                    }
                    else -> {}
                }
            }

            override fun onChatPictureClick(position: Int, dataBean: MessageListRequest?) {
                // Falls back to role id 0 when details have not loaded yet.
                val roleId = aIDetailsData?.id ?: 0
                val host = this@MainChatActivity
                handleChatPictureClick(host, dataBean?.imageUrl, roleId) { result ->
                    host.showLoadingDialog()
                    host.viewModel.imageGenerationCreate(
                        dataBean?.msgId?.toLongOrNull() ?: 0L,
                        roleId,
                        result.operationId,
                        result.resourceId
                    )
                }
            }
        })

        binding.headImgCard.setOnClickListener {
            // Header and menu entries first check young mode and return early when it blocks them.
            if (self.blockedByYoungMode()) return@setOnClickListener
            self.openRoleCenter()
        }

        binding.root.setOnClickListener { self.hideKeyboard() }

        binding.exclusiveIdentity.setOnClickListener {
            if (self.blockedByYoungMode()) return@setOnClickListener
            val intent = Intent(self, ChangeNameActivity::class.java)
            aiAdConfigId?.let { intent.putExtra("aiAdConfigId", it) }
            aIDetailsData?.aiName?.let { intent.putExtra("aiAdConfigName", it) }
            aIDetailsData?.avatar?.let { intent.putExtra("aiAdConfigImg", it) }
            self.startActivity(intent)
        }

        binding.addHarem.setOnClickListener {
            if (self.blockedByYoungMode()) return@setOnClickListener
            viewModel.behaviorAdd(
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.value,
                "other",
                "userClick",
                "单人聊天页",
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                "点击顶部添加后宫-${aIDetailsData?.id}-${aIDetailsData?.aiName}",
                "首页",
                ""
            )
            self.startAddHarem()
        }

        binding.menu.setOnClickListener {
            if (self.blockedByYoungMode()) return@setOnClickListener
            // Toggles the top menu each time it is tapped.
            if (self.binding.topMenu.visibility == View.GONE) {
                self.binding.topMenu.visibility = View.VISIBLE
            } else {
                self.binding.topMenu.visibility = View.GONE
            }
        }

        binding.messageInput.setOnEditorActionListener { v, actionId, event ->
            val isImeAction = actionId == EditorInfo.IME_ACTION_SEND ||
                (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
            if (isImeAction) {
                val content = self.binding.messageInput.text?.toString()?.trim()
                // sending guards against a second send while one is in flight. Empty or
                // whitespace-only input is never sent.
                if (!content.isNullOrEmpty() && !self.sending) {
                    self.sendMessageDirectly(content)
                    // Input is cleared only when a send actually started. While sending is true
                    // the text stays in place.
                    binding.messageInput.text?.clear()
                }
                // The event is consumed even when nothing was sent, so Enter never falls through
                // to the default editor action.
                return@setOnEditorActionListener true
            }
            false
        }

        binding.messageInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Runs on every edit. moreMenu acts as the send button while there is text, so its
                // icon has to follow the input.
                updateMoreMenuIcon()
            }
        })

        binding.inspiration.setOnClickListener {
            if (self.blockedByYoungMode()) return@setOnClickListener
            // The inspiration panel and the bottom menu never show together. Opening one hides the
            // other and resets its icon.
            self.hideKeyboard()
            self.binding.bottomMenu.visibility = View.GONE
            updateMoreMenuIcon()
            if (self.binding.inspirationLayout.visibility == View.GONE) {
                self.binding.inspiration.setImageResource(R.drawable.ic_more_send_true)
                self.binding.inspirationLayout.visibility = View.VISIBLE
                // Shows the loading state and hides the list until the request for inspiration
                // replies comes back.
                self.binding.inspirationLoading.visibility = View.VISIBLE
                self.binding.inspirationRecyclerView.visibility = View.GONE
                self.viewModel.chatInspireReplies(self.aiAdConfigId)
            } else {
                self.binding.inspiration.setImageResource(R.drawable.ic_more_send)
                self.binding.inspirationLayout.visibility = View.GONE
            }
        }

        binding.moreMenu.setOnClickListener {
            // With text present, moreMenu sends instead of opening the menu. This check runs
            // before the young-mode check, so sending still works in young mode.
            if (self.hasInputText()) {
                val content = self.binding.messageInput.text?.toString()?.trim()
                if (!content.isNullOrEmpty() && !self.sending) {
                    self.sendMessageDirectly(content)
                    binding.messageInput.text?.clear()
                }
                return@setOnClickListener
            }
            if (self.blockedByYoungMode()) return@setOnClickListener
            viewModel.behaviorAdd(
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.value,
                "other",
                "userClick",
                "单人聊天页",
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                "点击更多功能-${aIDetailsData?.id}-${aIDetailsData?.aiName}",
                "首页",
                ""
            )
            self.hideKeyboard()
            self.binding.inspiration.setImageResource(R.drawable.ic_more_send)
            self.binding.inspirationLayout.visibility = View.GONE
            if (self.binding.bottomMenu.visibility == View.GONE) {
                self.binding.moreMenu.setImageResource(R.drawable.ic_show_menu)
                self.binding.bottomMenu.visibility = View.VISIBLE
            } else {
                self.binding.moreMenu.setImageResource(R.drawable.ic_square_add)
                self.binding.bottomMenu.visibility = View.GONE
            }
        }

        binding.ivGift.setOnClickListener {
            if (self.blockedByYoungMode()) return@setOnClickListener
            viewModel.behaviorAdd(
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.value,
                "other",
                "userClick",
                "单人聊天页",
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                "点击礼物-${aIDetailsData?.id}-${aIDetailsData?.aiName}",
                "首页",
                ""
            )
            val roleId = self.aIDetailsData?.id ?: 0
            // The gift list may be null if the gift config has not loaded yet.
            val giftDialog = ChatGiftDialog(self, roleId.toString(), giftConfigList?.gift)
            giftDialog.setGiftClickListener { item ->
                viewModel.behaviorAdd(
                    BehaviorTrigger.AI_GIFT_SHOW.value,
                    "other",
                    "userClick",
                    "单人聊天页",
                    BehaviorTrigger.AI_GIFT_SHOW.desc,
                    BehaviorTrigger.AI_GIFT_SHOW.desc,
                    "点击礼物-${aIDetailsData?.id}-${aIDetailsData?.aiName}-${item.giftName}",
                    "首页",
                    ""
                )

                // Locked gifts go through the unlock flow first. The effect plays only for
                // unlocked gifts, on a later tap.
                if (item.lock) {
                    V5UnlockManager.unlock(
                        self,
                        V5UnlockPoint.AI_V5_GIFT,
                        roleId,
                        item.id,
                        AdTrigger.AI_MAIN_CHAT_GIFT_UNLOCK.value,
                    ) {
                        viewModel.behaviorAdd(
                            BehaviorTrigger.AI_GIFT_SHOW.value,
                            "other",
                            "other",
                            "单人聊天页",
                            BehaviorTrigger.AI_GIFT_SHOW.desc,
                            BehaviorTrigger.AI_GIFT_SHOW.desc,
                            "解锁成功-${aIDetailsData?.id}-${aIDetailsData?.aiName}-${item.giftName}",
                            "首页",
                            ""
                        )
                        // The unlock flag is stored per role and gift id. For example role 12 and
                        // gift 3 are stored under the key gift_unlock_12_3.
                        SpUtil.putBoolean(self, "gift_unlock_${roleId}_${item.id}", true)
                        self.refreshGiftAfterUnlock(item, giftDialog, roleId.toString())
                    }
                } else {
                    // The gift list closes before the effect dialog opens, so the two are never
                    // shown at the same time.
                    giftDialog.dismiss()
                    val giftSpecialDialog =
                        GiftPlayDialog(self, item.effectUrl, item.soundUrl)
                    giftSpecialDialog.show()
                }
            }
            giftDialog.show()
        }

        binding.punishmentGame.setOnClickListener {
            if (self.blockedByYoungMode()) return@setOnClickListener
            viewModel.behaviorAdd(
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.value,
                "other",
                "userClick",
                "单人聊天页",
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                "点击顶部惩罚游戏-${aIDetailsData?.id}-${aIDetailsData?.aiName}",
                "首页",
                ""
            )
            self.showPunishmentGameDialog()
        }

        binding.groupPhoto.setOnClickListener {
            if (self.blockedByYoungMode()) return@setOnClickListener
            viewModel.behaviorAdd(
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.value,
                "other",
                "userClick",
                "单人聊天页",
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                "点击顶部合照-${aIDetailsData?.id}-${aIDetailsData?.aiName}",
                "首页",
                ""
            )
            self.openGroupPhoto()
        }

        binding.loveRecord.setOnClickListener {
            if (self.blockedByYoungMode()) return@setOnClickListener
            viewModel.behaviorAdd(
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.value,
                "other",
                "userClick",
                "单人聊天页",
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                "点击恋爱记录-${aIDetailsData?.id}-${aIDetailsData?.aiName}",
                "首页",
                ""
            )
            self.showLoveRecordCardDialog()
        }

        binding.album.setOnClickListener {
            if (self.blockedByYoungMode()) return@setOnClickListener
            viewModel.behaviorAdd(
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.value,
                "other",
                "userClick",
                "单人聊天页",
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                "点击顶部私密相册-${aIDetailsData?.id}-${aIDetailsData?.aiName}",
                "首页",
                ""
            )
            self.openRoleCenter(2)
        }

        binding.intimacyScene.setOnClickListener {
            if (self.blockedByYoungMode()) return@setOnClickListener
            val intent = Intent(self, MainActivity::class.java)
            intent.putExtra("extra_go_to_home_multi_scene", true)
            self.startActivity(intent)
        }

        binding.ranking.setOnClickListener {
            if (self.blockedByYoungMode()) return@setOnClickListener
            val intent = Intent(self, RankingActivity::class.java)
            aiAdConfigId?.let { intent.putExtra("aiAdConfigId", it) }
            self.startActivity(intent)
        }

        binding.ivChatSetting.setOnClickListener {
            if (self.blockedByYoungMode()) return@setOnClickListener
            // Marked dirty before launch, so the settings screen's result can be told apart from
            // an ordinary resume.
            chatSettingsDirty = true
            chatSettingLauncher.launch(
                ChatSettingActivity.buildIntent(self, self.aiAdConfigId, chatSettings)
            )
        }

        binding.changeModel2.setOnClickListener {
            if (self.blockedByYoungMode()) return@setOnClickListener
            viewModel.behaviorAdd(
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.value,
                "other",
                "userClick",
                "单人聊天页",
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                "点击底部更换模式-${aIDetailsData?.id}-${aIDetailsData?.aiName}",
                "首页",
                ""
            )
            self.showChangeModelDialog(chatModeUnlockData)
        }

        binding.lookAds.setOnClickListener {
            if (self.blockedByYoungMode()) return@setOnClickListener
            val adId = AdIdGenerator.generateIdForAdGroupId()
            AdShowManager.showRewardAd(
                self,
                object : RewardAdStateDelegate(
                    adId,
                    adsViewModel,
                    AdTrigger.AI_MAIN_CHAT_UP_INTIMACY.value,
                    loadingDialog,
                    { _: Boolean ->
                        self.viewModel.intimacyBoostByAd(self.aiAdConfigId, adId)
                    }
                ) {},
                false
            )
        }

        binding.punishmentGameBottom.setOnClickListener {
            if (self.blockedByYoungMode()) return@setOnClickListener
            viewModel.behaviorAdd(
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.value,
                "other",
                "userClick",
                "单人聊天页",
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                "点击底部惩罚游戏-${aIDetailsData?.id}-${aIDetailsData?.aiName}",
                "首页",
                ""
            )
            self.showPunishmentGameDialog()
        }

        binding.transferBottom.setOnClickListener {
            if (self.blockedByYoungMode()) return@setOnClickListener
            viewModel.behaviorAdd(
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.value,
                "other",
                "userClick",
                "单人聊天页",
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                "点击底部转账-${aIDetailsData?.id}-${aIDetailsData?.aiName}",
                "首页",
                ""
            )
            val intent = Intent(self, TransferActivity::class.java)
            // When details are missing, role id 0 and null name or avatar extras are passed as
            // they are.
            intent.putExtra("aiRoleId", aIDetailsData?.id ?: 0)
            // Unlike the ChangeNameActivity launches, these extras are put even when null.
            intent.putExtra("aiAdConfigId", aiAdConfigId)
            intent.putExtra("aiAdConfigName", aIDetailsData?.aiName)
            intent.putExtra("aiAdConfigImg", aIDetailsData?.avatar)
            // Launched through a result launcher, so the outcome of the transfer comes back to
            // this screen.
            transferLauncher.launch(intent)
        }

        binding.friendBottom.setOnClickListener {
            if (self.blockedByYoungMode()) return@setOnClickListener
            viewModel.behaviorAdd(
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.value,
                "other",
                "userClick",
                "单人聊天页",
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                "点击底部朋友圈-${aIDetailsData?.id}-${aIDetailsData?.aiName}",
                "首页",
                ""
            )
            self.openFriendMoments()
        }

        binding.wechatMoments.setOnClickListener {
            if (self.blockedByYoungMode()) return@setOnClickListener
            viewModel.behaviorAdd(
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.value,
                "other",
                "userClick",
                "单人聊天页",
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                "点击头部朋友圈-${aIDetailsData?.id}-${aIDetailsData?.aiName}",
                "首页",
                ""
            )
            self.openFriendMoments()
        }

        binding.albumBottom.setOnClickListener {
            if (self.blockedByYoungMode()) return@setOnClickListener
            viewModel.behaviorAdd(
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.value,
                "other",
                "userClick",
                "单人聊天页",
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                "点击底部私密相册-${aIDetailsData?.id}-${aIDetailsData?.aiName}",
                "首页",
                ""
            )
            self.openRoleCenter(2)
        }

        binding.groupPhotoBottom.setOnClickListener {
            if (self.blockedByYoungMode()) return@setOnClickListener
            viewModel.behaviorAdd(
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.value,
                "other",
                "userClick",
                "单人聊天页",
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                "点击底部合照-${aIDetailsData?.id}-${aIDetailsData?.aiName}",
                "首页",
                ""
            )
            self.openGroupPhoto()
        }

        binding.addHaremBottom.setOnClickListener {
            if (self.blockedByYoungMode()) return@setOnClickListener
            viewModel.behaviorAdd(
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.value,
                "other",
                "userClick",
                "单人聊天页",
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                "点击底部加入后宫-${aIDetailsData?.id}-${aIDetailsData?.aiName}",
                "首页",
                ""
            )
            self.startAddHarem()
        }

        binding.changeClothesBottom.setOnClickListener {
            if (self.blockedByYoungMode()) return@setOnClickListener
            viewModel.behaviorAdd(
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.value,
                "other",
                "userClick",
                "单人聊天页",
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                BehaviorTrigger.AI_MAIN_CHAT_CLICK_EVENT.desc,
                "点击底部更衣-${aIDetailsData?.id}-${aIDetailsData?.aiName}",
                "首页",
                ""
            )
            self.openChangeClothes()
        }

        binding.shareBottom.setOnClickListener {
            if (self.blockedByYoungMode()) return@setOnClickListener
            // Falls back to "AI" when there is no name. The introduction line is added only when
            // it is non-empty.
            val shareContent = buildString {
                append("快来和 ${aIDetailsData?.aiName ?: "AI"} 聊天吧！")
                if (!aIDetailsData?.introduction.isNullOrEmpty()) {
                    append("\n${aIDetailsData?.introduction}")
                }
            }
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                putExtra(Intent.EXTRA_TEXT, shareContent)
                type = "text/plain"
            }
            // Wraps the send intent in a chooser, so the user picks the target each time.
            self.startActivity(Intent.createChooser(shareIntent, "分享到"))
        }

        // Reporting has no young-mode check and works in every mode.
        binding.reportBottom.setOnClickListener {
            CustomerUtils.onLineCustomer(self)
        }

        binding.intimacyLayout.setOnClickListener {
            if (self.blockedByYoungMode()) return@setOnClickListener
            // The id is created when the dialog opens and is reused if the tip triggers the ad.
            val id = AdIdGenerator.generateIdForAdGroupId()
            val dialog = IntimacyExplanationDialog(self)
            dialog.setTipListener(object : IntimacyExplanationDialog.TipListener {
                override fun onTipClick() {
                    // Watch a reward ad to boost intimacy
                    AdShowManager.showRewardAd(
                        self,
                        object : RewardAdStateDelegate(
                            id,
                            self.adsViewModel,
                            AdTrigger.AI_MAIN_CHAT_UP_INTIMACY.value,
                            self.loadingDialog,
                            { _: Boolean ->
                                self.viewModel.intimacyBoostByAd(self.aiAdConfigId, id)
                            }
                        ) {},
                        false
                    )
                }
            })
            dialog.show()
        }

        binding.progressBarLl.setOnClickListener {
            if (self.blockedByYoungMode()) return@setOnClickListener
            // The online-duration reward can be claimed only after the timer has completed. Taps
            // before that do nothing.
            if (isTimerCompleted) {
                // Both flags are set before the request, so the result handling can see that this
                // add came from the timer claim.
                isTimerReceive = true
                isRewardUp = true
                viewModel.aiIntimacyAdd(aiAdConfigId, "online_duration")
            }
        }
    }
}
