package com.garnolio.fj.ui.activity.chat

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.text.TextUtils
import android.widget.FrameLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.garnolio.fj.App
import com.garnolio.fj.ad.AdIdGenerator
import com.garnolio.fj.ad.AdShowManager
import com.garnolio.fj.ad.AdTrigger
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.utils.AlbumSaver
import com.garnolio.fj.common.utils.ToastUtil
import com.garnolio.fj.config.AppDataManager
import com.garnolio.fj.data.model.BehaviorTrigger
import com.garnolio.fj.data.model.remote.chat.AIDetailsData
import com.garnolio.fj.data.model.remote.chat.LoveRecordGenerateData
import com.garnolio.fj.data.model.remote.role.AlbumListData
import com.garnolio.fj.data.model.remote.unlock.V5UnlockPoint
import com.garnolio.fj.databinding.ActivityMainChatBinding
import com.garnolio.fj.manage.V5UnlockManager
import com.garnolio.fj.ui.dialog.ChatPictureDialog
import com.garnolio.fj.ui.dialog.TipDialog3
import com.garnolio.fj.ui.dialog.chat.ChangeClothesDialog
import com.garnolio.fj.ui.dialog.chat.LoveRecordCardDialog
import com.garnolio.fj.ui.dialog.chat.LoveRecordDialog
import com.garnolio.fj.viewmodel.chat.ChatViewModel
import kotlinx.coroutines.launch

class MainChatActivity : BaseActivity<ActivityMainChatBinding, ChatViewModel>() {
    var aiAdConfigId: String = ""
    var aIDetailsData: AIDetailsData? = null

    // 进度条相关变量
    private var timerTotalSeconds = 0
    private var timerElapsedSeconds = 0
    private var isTimerCompleted = false
    private var pendingSaveLayout: android.widget.RelativeLayout? = null
    private var changeClothesDialog: ChangeClothesDialog? = null

    private fun openChangeClothes() {
        runIfCustomRoleSupported {
            viewModel.privateAlbumList(aiAdConfigId)
        }
    }

    private fun unlockAndSaveDress(selectedPrivateAlbumId: String) {
        if (selectedPrivateAlbumId.isBlank()) return
        // An unparsable aiAdConfigId reaches the unlock as null but reaches dressChangeSave as 0.
        // A blank album id returns before any unlock starts.
        V5UnlockManager.unlock(
            activity = this,
            point = V5UnlockPoint.AI_V5_DRESS_CHANGE,
            aiModelConfigId = aiAdConfigId.toIntOrNull(),
            resourceId = null,
            trigger = AdTrigger.AI_MAIN_CHAT_CHANGE_CLOTHES_UNLOCK.value
        ) { grant ->
            if (grant.operationId.isBlank()) {
                ToastUtil.showMessage("解锁信息已失效，请退出重进")
                return@unlock
            }
            loadingDialog.show()
            viewModel.dressChangeSave(
                aiModelConfigId = aiAdConfigId.toIntOrNull() ?: 0,
                privateAlbumId = selectedPrivateAlbumId,
                resourceId = grant.resourceId,
                operationId = grant.operationId
            )
        }
    }

    /**
     * 换装弹窗
     */
    private fun showChangeClothesDialog(dataBean: List<AlbumListData>) {
        changeClothesDialog = ChangeClothesDialog(this, dataBean)
        changeClothesDialog?.setTipListener(object : ChangeClothesDialog.TipListener {
            override fun select(data: AlbumListData) {
                // The dialog is closed before the unlock flow begins.
                changeClothesDialog?.dismissForSelect()
                unlockAndSaveDress(data.imageUrl.toString())
            }

            override fun close() {
            }

            override fun showNativeAdView(nativeAdView: FrameLayout) {
            }
        })
        changeClothesDialog?.show()
    }

    /**
     * 模型解锁弹窗
     */
    private fun showUnlockModelTipDialog(type: Int) {
        // The group id is generated before the checks, so a call that stops at a tip dialog still
        // uses one id.
        val groupId = AdIdGenerator.generateIdForAdGroupId()
        // Only modes 2 and 3 reach the request. Mode 2 needs VIP or an exclusive avatar frame, and
        // mode 3 needs VIP. Any other mode returns without a request.
        when (type) {
            2 -> {
                val hasDiamondQualification =
                    App.isVIP || App.userInfo.hasExclusiveAvatarFrame == true
                if (!hasDiamondQualification) {
                    val tipDialog = TipDialog3(
                        this,
                        "成为钻石会员即可解锁本档，由你掌控这段关系的节奏。",
                        "去完成",
                        "与TA的对话，多一分暧昧张力。"
                    )
                    tipDialog.setTipListener(UnlockModelDiamondTipListener(tipDialog, this))
                    tipDialog.show()
                    return
                }
            }

            3 -> {
                if (!App.isVIP) {
                    val tipDialog = TipDialog3(
                        this,
                        "开通会员即可畅享高档模型全景演绎，与TA的关系再进一步。",
                        "开通会员",
                        "比普通对话，多一层心跳。"
                    )
                    tipDialog.setTipListener(UnlockModelVipTipListener(tipDialog, this))
                    tipDialog.show()
                    return
                }
            }

            else -> return
        }

        // This is set before the request is sent, so it already holds the requested mode, 2 or 3,
        // when any response arrives.
        pendingUnlockMode = type
        viewModel.chatModeUnlock(
            aiModelConfigId = aiAdConfigId.toIntOrNull() ?: 0,
            configId = groupId,
            unlockMode = type,
            adsUnlock = 1
        )
    }

    /**
     * 后宫扩容解锁
     */
    private fun showAddPalaceDialog() {
        V5UnlockManager.unlock(
            activity = this,
            point = V5UnlockPoint.AI_V5_HAREM_EXPAND_UNLOCK,
            aiModelConfigId = null,
            resourceId = V5UnlockPoint.AI_V5_HAREM_EXPAND_UNLOCK.code,
            trigger = AdTrigger.AI_MAIN_CHAT_ADD_PALACE_UNLOCK.value
        ) { grant ->
            viewModel.haremExpand(grant.operationId, grant.resourceId)
        }
    }

    /**
     * 生成关系卡片
     */
    private fun showLoveRecordCardDialog() {
        // If the details are not loaded, the id is 0. The unlock then gets null for both
        // aiModelConfigId and resourceId, but loveRecordGenerate still gets 0.
        val aiModelConfigId = aIDetailsData?.id ?: 0
        V5UnlockManager.unlock(
            activity = this,
            point = V5UnlockPoint.AI_V5_LOVE_RECORD,
            aiModelConfigId = aiModelConfigId.takeIf { it > 0 },
            resourceId = aiModelConfigId.takeIf { it > 0 }?.toString(),
            trigger = AdTrigger.AI_MAIN_CHAT_LOVE_RECORD_UNLOCK.value
        ) { grant ->
            viewModel.loveRecordGenerate(aiModelConfigId, grant.operationId, grant.resourceId)
        }
    }

    /**
     * 关系卡片生成成功 弹窗
     */
    private fun showLoveRecordCardDialog(data: LoveRecordGenerateData) {
        LoveRecordCardDialog(this).apply {
            setData(
                days = data.acquaintanceDays,
                startDate = data.startDate ?: "",
                matchPercent = data.compatibilityPercentage,
                indices = listOf(
                    LoveRecordCardDialog.IndexItem("情绪共鸣", data.emotionalResonancePercentage),
                    LoveRecordCardDialog.IndexItem("沟通默契", data.communicationCompatibilityPercentage),
                    LoveRecordCardDialog.IndexItem("价值观一致", data.valueAlignmentPercentage),
                    LoveRecordCardDialog.IndexItem("未来期待", data.futureExpectationPercentage)
                )
            )
            setTipListener(LoveRecordCardTipListener())
        }.show()
    }

    /**
     * 情感档案
     */
    private fun showLoveRecordDialog() {
        //是否直接解锁（如果是永久则直接解锁）
        val isPermanentUnlock = App.isVIP || App.userInfo.hasPermanentDiamondMember == true
        // Permanent unlock passes 1 to the dialog. Other users get the default constructor.
        val loveRecordDialog = if (isPermanentUnlock) {
            LoveRecordDialog(this, 1)
        } else {
            LoveRecordDialog(this)
        }

        loveRecordDialog.setTipListener(object : LoveRecordDialog.TipListener {
            override fun share() {
                val shareText: String = buildString {
                    val aiName = aIDetailsData?.aiName ?: "AI"
                    append("快来和 $aiName 聊天吧！")
                    // The introduction is added on a new line only when it is not null or empty.
                    if (!TextUtils.isEmpty(aIDetailsData?.introduction)) {
                        append("\n" + aIDetailsData?.introduction)
                    }
                }
                val sendIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, shareText)
                    type = "text/plain"
                }
                startActivity(Intent.createChooser(sendIntent, "分享到"))
            }

            override fun download(layout: android.widget.RelativeLayout?) {
                if (layout == null) return
                // From Android 10 the image is saved without asking for WRITE_EXTERNAL_STORAGE.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    doSaveLayoutToGallery(layout)
                    return
                }
                if (ContextCompat.checkSelfPermission(
                        this@MainChatActivity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    ActivityCompat.requestPermissions(
                        this@MainChatActivity,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        1001
                    )
                    // Only the latest layout is kept. The save waits until the permission result
                    // comes back.
                    pendingSaveLayout = layout
                } else {
                    doSaveLayoutToGallery(layout)
                }
            }

            override fun sure(configId: String) {
                AdShowManager.showRewardAd(
                    this@MainChatActivity,
                    LoveRecordRewardStateDelegate(
                        configId,
                        this@MainChatActivity,
                        adsViewModel,
                        AdTrigger.AI_MAIN_CHAT_LOVE_RECORD_UNLOCK.value,
                        loadingDialog
                    ) {
                        // After the reward ad the dialog's count is raised by one.
                        loveRecordDialog.addNum()
                    },
                    showEffect = false
                )
            }

            override fun success() {
                viewModel.behaviorAdd(
                    behaviorCode = BehaviorTrigger.AI_LOVE_RECORD_EVENT.value,
                    sourcePage = "other",
                    targetPage = "other",
                    locationCode = "单人聊天页",
                    behaviorType = BehaviorTrigger.AI_LOVE_RECORD_EVENT.desc,
                    socialNetworkStatus = BehaviorTrigger.AI_LOVE_RECORD_EVENT.desc,
                    behaviorDetail = buildString {
                        append("恋爱记录解锁成功-")
                        append(aIDetailsData?.id)
                        append("-")
                        append(aIDetailsData?.aiName)
                    },
                    senceValue = "首页",
                    referrer = ""
                )
            }

            override fun close() {
            }
        })
        loveRecordDialog.show()
        // The show event is logged each time the dialog opens. Success is logged separately in
        // success().
        viewModel.behaviorAdd(
            behaviorCode = BehaviorTrigger.AI_LOVE_RECORD_EVENT.value,
            sourcePage = "other",
            targetPage = "other",
            locationCode = "单人聊天页",
            behaviorType = BehaviorTrigger.AI_LOVE_RECORD_EVENT.desc,
            socialNetworkStatus = BehaviorTrigger.AI_LOVE_RECORD_EVENT.desc,
            behaviorDetail = buildString {
                append("恋爱记录解锁展示-")
                append(aIDetailsData?.id)
                append("-")
                append(aIDetailsData?.aiName)
            },
            senceValue = "首页",
            referrer = ""
        )
    }

    private var pendingUnlockMode: Int = 0

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Every permission result also goes to ChatPictureDialog, whatever its request code.
        ChatPictureDialog.onStoragePermissionResult(requestCode, grantResults)
        // 1001 must match the request code used when asking for storage permission in download().
        if (requestCode == 1001) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pendingSaveLayout?.let { doSaveLayoutToGallery(it) }
                // This is cleared only after a grant. After a denial the layout stays held here.
                pendingSaveLayout = null
            } else {
                ToastUtil.showMessage("需要存储权限才能保存图片")
            }
        }
    }

    private fun doSaveLayoutToGallery(layout: android.view.View) {
        val bitmap = viewToBitmap(layout)
        // The toast message treats a null bitmap as a layout that has not been drawn yet.
        if (bitmap == null) {
            ToastUtil.showMessage("布局尚未完成绘制")
            return
        }
        // The save runs in lifecycleScope, so it is cancelled if the activity is destroyed first.
        lifecycleScope.launch {
            val ok = AlbumSaver.saveBitmap(
                this@MainChatActivity,
                bitmap,
                "love_record",
                "image/png",
                "LoveRecord",
                Bitmap.CompressFormat.PNG
            )
            ToastUtil.showMessage(if (ok) "图片已保存到相册" else "保存失败，请重试")
        }
    }


    /**
     * 设置在线时挂机任务
     */
    private fun setOnLineTimer() {
        val configData = AppDataManager.getIntimacyConfigData()
        // When the config is missing or the duration is 0 or less, the timer never starts and the
        // progress bar is left as it was.
        if (configData != null && configData.companionSingleDuration > 0) {
            // The configured duration is in minutes. For example, 30 becomes 1800 seconds.
            timerTotalSeconds = configData.companionSingleDuration * 60
            // These values are reset before startTimerCycle, so a new cycle always starts from
            // zero.
            timerElapsedSeconds = 0
            isTimerCompleted = false
            // A max of 10000 gives steps of 0.01%. For example, 900 of 1800 seconds is 5000.
            binding.progressBar.max = 10000
            binding.progressBar.progress = 0
            binding.progressBarTv.text = "陪伴"
            startTimerCycle()
        }
    }

    companion object
}
