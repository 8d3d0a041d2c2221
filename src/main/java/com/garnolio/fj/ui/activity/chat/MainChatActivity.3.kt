package com.garnolio.fj.ui.activity.chat

import android.content.Intent
import android.graphics.RectF
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garnolio.fj.App
import com.garnolio.fj.R
import com.garnolio.fj.common.DeviceIDManager
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.extensions.dpToPx
import com.garnolio.fj.common.utils.FontManager
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.data.model.remote.system.GiftConfigData
import com.garnolio.fj.databinding.ActivityMainChatBinding
import com.garnolio.fj.ui.activity.YoungActivity
import com.garnolio.fj.ui.adapter.chat.InspirationSuggestionAdapter
import com.garnolio.fj.ui.adapter.chat.MainChatAdapter
import com.garnolio.fj.viewmodel.chat.ChatViewModel

class MainChatActivity : BaseActivity<ActivityMainChatBinding, ChatViewModel>() {
    companion object {
        private const val GUIDE_SHOW_DATE_KEY_VIP = "chat_model_guide_shown_date_vip"
        private const val GUIDE_SHOW_DATE_KEY_NORMAL = "chat_model_guide_shown_date_normal"
        private const val GUIDE_DIALOG_SHOW_DATE_KEY = "chat_model_dialog_shown_date"
        private const val GUIDE_SPOTLIGHT_PADDING_DP = 8
        private const val TEST_LOGIN_PHONE = "19900000000"
    }

    var aiAdConfigId = ""
    private var mainChatAdapter: MainChatAdapter? = null
    private var guideHoleRect: RectF? = null
    private lateinit var youngBackCallback: OnBackPressedCallback
    private var inspirationAdapter: InspirationSuggestionAdapter? = null

    // 礼物配置列表
    private var giftConfigList: GiftConfigData? = null

    override fun initData() {
        super.initData()
        aiAdConfigId = intent.getStringExtra("aiAdConfigId") ?: ""

        // 拦截返回事件
        youngBackCallback = object : OnBackPressedCallback(SpUtil.getBoolean(this, "YOUNG_MODE_ENABLED", false)) {
            override fun handleOnBackPressed() {
                startActivity(
                    Intent(
                        this@MainChatActivity,
                        YoungActivity::class.java
                    )
                )
            }
        }
        onBackPressedDispatcher.addCallback(this, youngBackCallback)

        mainChatAdapter = MainChatAdapter(this, 1)
        val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerView.layoutManager = linearLayoutManager
        binding.recyclerView.adapter = mainChatAdapter

        // 监听RecyclerView尺寸变化（用于键盘弹出时滚动到底部）
        binding.recyclerView.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
            if (bottom < oldBottom) {
                // RecyclerView高度减小，说明键盘已弹出
                binding.recyclerView.post {
                    val itemCount = mainChatAdapter?.itemCount ?: 0
                    if (itemCount > 0) {
                        binding.recyclerView.scrollToPosition(itemCount - 1)
                    }
                }
            }
        }


        //记录下原始的边距
        val layoutParams = binding.bottomInputLayout.layoutParams as ViewGroup.MarginLayoutParams
        val xb = layoutParams.bottomMargin

        val topLayoutParams = binding.topLayout.layoutParams as ViewGroup.MarginLayoutParams
        val topLayoutStartTopMargin = topLayoutParams.topMargin


        // 设置WindowInsets监听器
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            // 键盘弹出的时候把底部菜单隐藏
            binding.bottomMenu.visibility = View.GONE
            binding.inspiration.setImageResource(R.drawable.ic_more_send)
            binding.inspirationLayout.visibility = View.GONE
            updateMoreMenuIcon() // 更新更多菜单图标

            // 获取键盘和系统栏的间距
            val imeInset = insets.getInsets(WindowInsetsCompat.Type.ime())
            val imeBottom = imeInset.bottom

            val statusInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val statusBottom = statusInsets.bottom

            //获取这次的键盘的间距
            val keyboardNotSBottom = if (imeBottom > statusBottom) imeBottom - statusBottom else 0


            //输入框应用键盘间距
            val layoutParams =
                binding.bottomInputLayout.layoutParams as ViewGroup.MarginLayoutParams
            // The margin is added to the margin captured once at setup, so repeated inset passes
            // don't stack up.
            layoutParams.bottomMargin = xb + keyboardNotSBottom
            binding.bottomInputLayout.layoutParams = layoutParams


            // 根据系统栏设置内边距
            v.setPadding(
                statusInsets.left,
                0,
                statusInsets.right,
                statusInsets.bottom
            )

            //顶部适配
            val topLayoutParams = binding.topLayout.layoutParams as ViewGroup.MarginLayoutParams
            // This also starts from the original top margin, so the status bar height is added
            // only once.
            topLayoutParams.topMargin = topLayoutStartTopMargin + statusInsets.top
            binding.topLayout.layoutParams = topLayoutParams


            // 返回原始的insets
            insets
        }


        //获取AI档案广告
        viewModel.getAiAdConfig(aiAdConfigId)

        //获取未完成数量
        viewModel.getUndoneCount(aiAdConfigId)

        // 按需请求自定义角色列表
        requestCustomRoleListIfNeeded()

        // 初始化底部灵感建议列表
        inspirationAdapter = InspirationSuggestionAdapter { msg ->
            sendMessageDirectly(msg)
            binding.inspirationLayout.visibility = View.GONE
            binding.inspiration.setImageResource(R.drawable.ic_more_send)
        }
        binding.inspirationRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.inspirationRecyclerView.adapter = inspirationAdapter


        FontManager.applyFont(binding.hotNum)
        FontManager.applyFont(binding.messageInput)
        //获取礼物配置
        viewModel.giftConfigList()
        binding.punishmentGame.visibility = View.VISIBLE
        if (isTestLoginAccount()) {
            binding.punishmentGame.visibility = View.GONE
        }

        // 首次进入时按 VIP 状态展示模型切换引导
        showChatModelDialogOnFirstEnter()
    }
    

    /**
     * 判断当前账号是否是测试登录账号
     */
    private fun isTestLoginAccount(): Boolean {
        // A match on either the login identity or the profile phone number counts.
        return DeviceIDManager.getLoginIdentity() == TEST_LOGIN_PHONE || App.userInfo.phone == TEST_LOGIN_PHONE
    }

    private fun showChatModelDialogOnFirstEnter() {
        // VIP and normal users have separate keys, so a change in status can show the guide again.
        val dateKey = if (App.isVIP()) GUIDE_SHOW_DATE_KEY_VIP else GUIDE_SHOW_DATE_KEY_NORMAL
        if (isGuideShownToday(dateKey)) return

        // This is posted so the check runs after the root is laid out. The activity may be closing
        // by then.
        binding.root.post {
            if (isFinishing || isDestroyed) return@post
            showChangeModelGuideIfNeeded(dateKey)
        }
    }

    private fun showChatModelGuideDialogOnce() {
        if (SpUtil.getBoolean(this, "YOUNG_MODE_ENABLED", false) || isGuideShownToday(GUIDE_DIALOG_SHOW_DATE_KEY)) {
            return
        }
        // The date is stored before the dialog shows, so another call on the same day returns
        // early.
        SpUtil.putString(this, GUIDE_DIALOG_SHOW_DATE_KEY, todayDate())
        showChatModelGuideDialog()
    }

    private fun showChangeModelGuideIfNeeded(dateKey: String) {
        if (SpUtil.getBoolean(this, "YOUNG_MODE_ENABLED", false) || isGuideShownToday(dateKey)) {
            return
        }

        // INVISIBLE rather than GONE, so the layout is still measured and positioned while hidden
        // until the hole is set.
        binding.guideLayout.visibility = View.INVISIBLE
        binding.guideLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val targetView = binding.changeModel2
                // Global layout can fire before guideLayout or the target has been measured. Until
                // both have a height, the listener returns and stays registered for the next pass.
                if (binding.guideLayout.height <= 0 || targetView.height <= 0) return

                // The listener is removed before any work is done, so the spotlight is placed only
                // once, even if the later steps trigger more layouts.
                binding.guideLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)

                if (isFinishing || isDestroyed) {
                    return
                }

                val changeModelLocation = IntArray(2)
                targetView.getLocationInWindow(changeModelLocation)

                val guideLocation = IntArray(2)
                binding.guideLayout.getLocationInWindow(guideLocation)

                // Both locations are window coordinates. Subtracting guideLayout's location makes
                // the center relative to guideLayout, which is the space the mask and text are
                // drawn in.
                val centerX = changeModelLocation[0] - guideLocation[0] + targetView.width / 2f
                val centerY = changeModelLocation[1] - guideLocation[1] + targetView.height / 2f

                // The radius is half the target's larger side plus padding. For example, a 40×24
                // px target with 8dp = 16 px of padding gives 20 + 16 = 36 px.
                val radius = maxOf(targetView.width, targetView.height) / 2f + dpToPx(
                    GUIDE_SPOTLIGHT_PADDING_DP
                )
                val targetTop = centerY - radius
                val holeRect = RectF(
                    centerX - radius,
                    targetTop,
                    centerX + radius,
                    centerY + radius
                )

                binding.guideMask.setHole(holeRect)
                guideHoleRect = holeRect

                val guideTextView = binding.guideText
                guideTextView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

                val params = guideTextView.layoutParams as FrameLayout.LayoutParams
                params.gravity = Gravity.START or Gravity.BOTTOM
                // The text's left edge sits 20dp left of the hole's center.
                params.leftMargin = (centerX - dpToPx(20)).toInt()
                // The text is anchored to the bottom, so this margin is the distance from the
                // layout's bottom to the hole's top, plus an 8dp gap. For example, a height of
                // 1000 and a targetTop of 300 give 700 + gap, which places the text just above the
                // hole.
                params.bottomMargin = (binding.guideLayout.height - targetTop).toInt()+dpToPx(8)
                guideTextView.layoutParams = params

                binding.guideLayout.visibility = View.VISIBLE
                // The date is saved only after the guide has really been laid out and shown.
                SpUtil.putString(this@MainChatActivity, dateKey, todayDate())
            }
        })
    }
}
