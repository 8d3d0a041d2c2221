/*
 * Shows a looping horizontal pager of featured role cards kept in step with an arc-shaped avatar
 * indicator, and opens chat or an unlock flow when a card's button is tapped. The view model's
 * featured list fills the adapter, then applyDataToPager pushes the same list into the indicator
 * and recenters the pager. Page callbacks flow back to update indicator selection, recordsData,
 * the playing card and role-switch tracking, while indicator taps, drags and role changes move the
 * pager through seekViewPagerTo or fake drags. isProgrammaticSeek is shared state set before
 * code-driven moves so the next onPageSelected is not tracked as a user switch.
 */
package com.garnolio.fj.ui.fragment.home

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import com.garnolio.fj.ad.AdTrigger
import com.garnolio.fj.common.base.BaseFragment
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.data.model.BehaviorTrigger
import com.garnolio.fj.data.model.remote.unlock.V5UnlockPoint
import com.garnolio.fj.data.model.remote.user.RoleListData
import com.garnolio.fj.databinding.FragmentHomeSelectBinding
import com.garnolio.fj.manage.PageEventTrack
import com.garnolio.fj.manage.TrackPage
import com.garnolio.fj.manage.V5UnlockManager
import com.garnolio.fj.ui.activity.chat.MainChatActivity
import com.garnolio.fj.ui.adapter.home.HomeCardAdapter
import com.garnolio.fj.ui.widget.ArcRole
import com.garnolio.fj.viewmodel.home.HomeViewModel
import kotlin.math.abs

/**
 * 首页精选 Fragment - 角色卡片 ViewPager2 + 弧形头像指示器
 *
 *  - recommendFeaturedResult 返回的数据组装 ViewPager 的卡片、弧形指示器的头像（按顺序对应）、recordsData（下标 0）
 *  - 空 list：箭头、指示器装饰和"更多"按钮全部隐藏
 *  - "更多"按钮（tvAll）通过父 HomeFragment 的 switchToAllTab 跳到"全部"
 */
class SelectFragment : BaseFragment<FragmentHomeSelectBinding, HomeViewModel>() {

    private val TAG = "HomeFragment"

    private val pageNo = 1
    private val pageSize = 10

    /**
     * Created in initData, so initClick and every observer or callback that touches it must run
     * after initData; pager positions are virtual and are mapped to list indexes with
     * realPosition.
     */
    private lateinit var cardAdapter: HomeCardAdapter

    /**
     * 当前选中的角色卡数据
     */
    private var recordsData: RoleListData? = null

    private var showFeedback: Int = 0

    /**
     * 上一次"真实"选中角色的 index（由 adapter.realPosition 换算），用于检测角色切换方向
     */
    private var lastRealIndex = 0

    /**
     * 标记下一次 onPageSelected 是否由代码（如列表重置、头像点击跳转）触发
     * —— 这种位移不应被上报为用户的角色切换。
     */
    private var isProgrammaticSeek = false

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentHomeSelectBinding {
        return FragmentHomeSelectBinding.inflate(inflater, container, false)
    }

    override fun getViewModelClass(): Class<HomeViewModel> {
        return HomeViewModel::class.java
    }

    override fun initObserver() {
        super.initObserver()

        /**
         * 推荐精选角色：
         *  1. 数据顺序与卡片、指示器头像一一对应；
         *  2. 空数据直接隐藏指示器相关控件；
         *  3. 绑定时发"首页图片曝光"行为埋点。
         */
        viewModel.recommendFeaturedResult.observe(this) { list ->
            LogUtil.d(TAG, "recommendFeaturedResult: $list")
            // An empty list only hides the controls; adapter data, recordsData and the indicator
            // keep whatever the previous result left.
            val empty = list.isEmpty()

            // 多于 1 张才显示箭头；空 / 单张都收起
            binding.cardArror.isVisible = list.size > 1
            // 指示器在空数据下也隐藏，避免显示纯灰占位
            binding.indicatorDecoration.isVisible = !empty
            binding.tvAll.isVisible = !empty

            if (!empty) {
                // Set here as well as in applyDataToPager, which returns early without touching it
                // if the adapter reports no items.
                recordsData = list[0]
                // 单张推荐数据无需横向滑动，重置到 0 位置避免旧的滑动位残留
                if (list.size == 1 && binding.cardViewPager.currentItem != 0) {
                    seekViewPagerTo(0, smoothScroll = false)
                }
                // setData must come before applyDataToPager, which reads the item count and items
                // back from the adapter rather than from list.
                cardAdapter.setData(list)
                applyDataToPager()

                // 行为埋点：获取到数据时上报一次曝光
                viewModel.behaviorAdd(
                    BehaviorTrigger.AI_HOME_EXPOSURE.value,
                    "other",
                    "other",
                    "精选页",
                    "首页图片曝光",
                    "",
                    "",
                    "启动页",
                    ""
                )
            }
        }
    }

    /**
     * 把当前 [cardAdapter] 里的数据同步到 ViewPager 与指示器角色列表，
     * 并刷新 recordsData 当前激活项。itemCount <= 0 时直接返回。
     */
    private fun applyDataToPager() {
        // Count of distinct roles, as opposed to the pager's virtual item count used for looping.
        val baseSize = cardAdapter.realItemCount()
        if (baseSize <= 0) return

        // 多于 1 张才支持滑动（单张静止）
        binding.cardViewPager.isUserInputEnabled = baseSize > 1

        // Roles are built in list order, so indicator slot i is list item i; the avatar click
        // handler relies on this to turn a slot into a pager offset.
        val roles = (0 until baseSize).map { i ->
            val d = cardAdapter.realItem(i)
            ArcRole(d?.aiName.orEmpty(), d?.avatar)
        }
        binding.arcIndicator.setRoles(roles)

        // 把 ViewPager 重置到中点，让用户从第一张开始且能双向滑动
        val target = if (baseSize > 1) HomeCardAdapter.middlePosition() else 0
        // The seek, and with it the isProgrammaticSeek flag, only happens when the pager actually
        // moves; otherwise no onPageSelected follows.
        if (binding.cardViewPager.currentItem != target) {
            seekViewPagerTo(target, smoothScroll = false)
        }
        // Indicator, recordsData and the playing card are reset to list index 0 whether or not the
        // seek above ran.
        binding.arcIndicator.setSelected(0, false)
        recordsData = cardAdapter.realItem(0)
        cardAdapter.setCurrentPlaying(0)
    }

    /**
     * 给 ViewPager 设置左右 padding：(容器宽 - 卡片宽) / 2，让相邻两卡在两侧露出一部分。
     * 必须等到 ViewPager 完成 layout 后才能拿到宽度，否则 padding = 0。
     */
    private fun applyCardSpacing() {
        val pager = binding.cardViewPager
        // A view that is laid out with no pending layout request has a final width, so padding can
        // be applied now instead of waiting.
        if (pager.isLaidOut && !pager.isLayoutRequested) {
            val density = resources.displayMetrics.density
            val cardWidthPx = (CARD_INTRINSIC_WIDTH_DP * density)
            // Example: pager width 1080 px at density 3 gives a card of 813.96 px and (1080 -
            // 813.96) / 2 = 133 px per side; a pager narrower than the card gets 0.
            val sidePad = ((pager.width - cardWidthPx) / 2f).toInt().coerceAtLeast(0)
            pager.setPadding(sidePad, 0, sidePad, 0)
            return
        }
        // One-shot listener that removes itself on the first layout pass, so padding is computed
        // once and not on every later relayout.
        pager.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                pager.removeOnLayoutChangeListener(this)
                val density = resources.displayMetrics.density
                val cardWidthPx = (CARD_INTRINSIC_WIDTH_DP * density)
                val sidePad = ((pager.width - cardWidthPx) / 2f).toInt().coerceAtLeast(0)
                pager.setPadding(sidePad, 0, sidePad, 0)
            }
        })
    }

    /**
     * 把"更多"按钮锚到弧形指示器最右侧节点的中心附近。
     * 读 [com.garnolio.fj.ui.widget.ArcIndicatorView.rightmostSlotCenter] 并把按钮放上去。
     */
    private fun applyAllButtonAnchor() {
        val root = binding.root
        if (root.isLaidOut && !root.isLayoutRequested) {
            val indicator = binding.arcIndicator
            // If the indicator has not been measured yet the button keeps its XML position; there
            // is no retry in this branch.
            if (indicator.width != 0 && indicator.height != 0) {
                val rightCenter = indicator.rightmostSlotCenter()
                val btnSizePx = resources.displayMetrics.density * ALL_BTN_SIZE_DP
                val lp = binding.tvAll.layoutParams as? RelativeLayout.LayoutParams
                if (lp != null) {
                    // 用 marginEnd 定横向位置，再用 topMargin 定纵向位置
                    lp.marginEnd = (indicator.width - rightCenter.x - btnSizePx).toInt()
                    // indicator.top converts the slot's y from indicator coordinates to the
                    // parent's, then the button size lifts it above that point.
                    lp.topMargin = (indicator.top + rightCenter.y - btnSizePx).toInt()
                    binding.tvAll.layoutParams = lp
                }
            }
            return
        }
        root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                root.removeOnLayoutChangeListener(this)
                val indicator = binding.arcIndicator
                if (indicator.width != 0 && indicator.height != 0) {
                    val rightCenter = indicator.rightmostSlotCenter()
                    val btnSizePx = resources.displayMetrics.density * ALL_BTN_SIZE_DP
                    val lp = binding.tvAll.layoutParams as? RelativeLayout.LayoutParams
                    if (lp != null) {
                        lp.marginEnd = (indicator.width - rightCenter.x - btnSizePx).toInt()
                        lp.topMargin = (indicator.top + rightCenter.y - btnSizePx).toInt()
                        binding.tvAll.layoutParams = lp
                    }
                }
            }
        })
    }

    /**
     * 程序跳转 ViewPager：先结束进行中的 fake drag，
     * 避免 "Cannot change currentItem when ViewPager is fake dragging"。
     */
    private fun seekViewPagerTo(position: Int, smoothScroll: Boolean) {
        val pager = binding.cardViewPager
        // 取消可能在进行中的 fake drag
        if (pager.isFakeDragging) {
            try {
                pager.endFakeDrag()
            } catch (e: Exception) {
                LogUtil.e(TAG, "endFakeDrag failed: ${e.message}")
            }
        }
        // 标记本次 setCurrentItem 为程序触发，让 OnPageChangeCallback 跳过角色切换上报
        isProgrammaticSeek = true
        // The flag is raised before the call because onPageSelected, which consumes it, is
        // triggered by setCurrentItem.
        try {
            pager.setCurrentItem(position, smoothScroll)
        } catch (e: IllegalStateException) {
            LogUtil.e(TAG, "setCurrentItem failed: ${e.message}")
            // Cleared on failure so the next real user swipe is still reported.
            isProgrammaticSeek = false
        }
    }

    /**
     * 检测本次 onPageSelected 是不是"用户滑卡触发的角色切换"，是就上报一次页面事件。
     *
     * - 程序触发的位移通过 [isProgrammaticSeek] 跳过；
     * - 用取模计算环形方向：等于上一张 +1 为 next，否则为 prev。
     */
    private fun reportRoleSwitchIfNeeded(realIndex: Int) {
        val size = cardAdapter.realItemCount()
        // A code-driven move consumes the flag once and only records the new index as the
        // baseline.
        if (isProgrammaticSeek) {
            // 程序位移只清标志位、不上报
            isProgrammaticSeek = false
            lastRealIndex = realIndex
            return
        }
        // Same index or no data means there is nothing to report; the baseline is still kept
        // current.
        if (size <= 0 || realIndex == lastRealIndex) {
            lastRealIndex = realIndex
            return
        }
        // Example with 5 roles: from 4 to 0 gives (4 + 1) % 5 = 0, so next; from 4 to 3 is prev.
        // Any jump other than +1, such as +2, is reported as prev.
        val direction = if (realIndex == (lastRealIndex + 1) % size) "next" else "prev"
        lastRealIndex = realIndex
        // A null aiId is sent as role_id=0.
        PageEventTrack.track(
            page = TrackPage.RECOMMEND,
            trigger = BehaviorTrigger.PAGE_EVENT_ROLE_SWITCH,
            source = "userClick",
            param = "role_id=${cardAdapter.realItem(realIndex)?.aiId ?: 0};direction=$direction"
        )
    }

    override fun initData() {
        super.initData()
        cardAdapter = HomeCardAdapter(mContext)

        // 等布局拿到 ViewPager 真实宽度后，按 (容器宽 - 卡片宽) / 2 给左右 padding，
        // 让两侧相邻卡露出一部分。
        applyCardSpacing()
        // 将 tvAll 锚到指示器最右侧节点附近
        applyAllButtonAnchor()

        binding.cardViewPager.apply {
            adapter = cardAdapter
            // 让两侧各保留两张，避免滑入时空洞
            offscreenPageLimit = 2
            // Applies the scale and fade of ScaleFadeTransformer to every visible page while
            // scrolling.
            setPageTransformer(ScaleFadeTransformer())

            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // 把 ViewPager 的实时滚动同步给弧形指示器
                    binding.arcIndicator.onPageScrolled(position, positionOffset)
                }

                // The switch report runs before recordsData and the playing card change, using the
                // previous index kept in lastRealIndex.
                override fun onPageSelected(position: Int) {
                    // 回写指示器选中态
                    binding.arcIndicator.setSelected(position, true)
                    // 记录 position 对应的"真实"角色索引
                    val realIdx = cardAdapter.realPosition(position)
                    // 用户滑动引起的角色切换上报方向；程序触发的位移跳过。
                    reportRoleSwitchIfNeeded(realIdx)
                    // 更新交互数据
                    recordsData = cardAdapter.realItem(realIdx)
                    // 切换当前播放的卡片
                    cardAdapter.setCurrentPlaying(realIdx)
                }
            })
        }

        // 头像点击 → 把对应角色的卡片带到正中。
        // 按环形距离计算增量；若大于半圈则改走负向。
        binding.arcIndicator.setOnAvatarClick { slotIdx ->
            val size = cardAdapter.realItemCount()
            // Ignores slots that have no card, including every tap while the list is empty.
            if (slotIdx !in 0 until size) return@setOnAvatarClick
            val pager = binding.cardViewPager
            val current = pager.currentItem
            // Forward ring distance: 5 roles, current index 4, slot 1 gives ((1 - 4) % 5 + 5) % 5
            // = 2, so the pager moves two pages forward through 0.
            var delta = ((slotIdx - cardAdapter.realPosition(current)) % size + size) % size
            // More than half a ring goes backwards instead: 5 roles, current 0, slot 3 gives 3 >
            // 2.5, so delta becomes -2.
            if (delta > size / 2f) delta -= size
            if (delta != 0) {
                // Moves by a relative offset from the current virtual position, so the loop can be
                // crossed without a jump back to the middle.
                seekViewPagerTo(current + delta, smoothScroll = true)
            }
        }

        // 角色列表变更后 ViewPager 当前位置可能越过完整循环的末尾；
        // 此处监听 roles 变更，把游标回正到中点。
        binding.arcIndicator.setOnRolesChanged { _ ->
            val pager = binding.cardViewPager
            val current = pager.currentItem
            val size = cardAdapter.realItemCount()
            // Example: with 3 roles the limit is 100000 / 3 * 3 - 1 = 99998, and only a current
            // position above it snaps back to the middle.
            if (size > 1 && current > 100000 / size * size - 1) {
                seekViewPagerTo(HomeCardAdapter.middlePosition(), smoothScroll = false)
            }
        }

        // 在指示器上拖拽：转接到 ViewPager 的 fake drag，让卡片跟随滑动
        binding.arcIndicator.setOnDragStart {
            // A fake drag is only started with more than one card and never on top of one already
            // running.
            if (cardAdapter.realItemCount() > 1 && !binding.cardViewPager.isFakeDragging) {
                binding.cardViewPager.beginFakeDrag()
            }
        }
        binding.arcIndicator.setOnDragProgress { dragPx ->
            if (binding.cardViewPager.isFakeDragging) {
                // The indicator's drag distance in pixels is forwarded unchanged to the pager.
                binding.cardViewPager.fakeDragBy(dragPx)
            }
        }
        // 拖拽抬指：结束 fake drag
        binding.arcIndicator.setOnDragEnd {
            if (binding.cardViewPager.isFakeDragging) {
                // Ending the fake drag lets the pager settle on the nearest page, which then fires
                // onPageSelected as a user switch.
                binding.cardViewPager.endFakeDrag()
            }
        }
        // 青少年模式请求类型 2，否则 1
        val isYoungModeOn = SpUtil.getBoolean(mContext, "YOUNG_MODE_ENABLED", false)
        // The result comes back through the recommendFeaturedResult observer, which rebinds cards
        // and indicator.
        viewModel.recommendFeatured(if (isYoungModeOn) 2 else 1)

        // 行为埋点：精选页展示事件
        viewModel.behaviorAdd(
            BehaviorTrigger.AI_SELECT_SHOW.value,
            "other",
            "userInto",
            "精选页",
            "精选页展示",
            "",
            "",
            "启动页",
            ""
        )

    }

    /**
     * Uses cardAdapter, so this must run after initData has created it.
     */
    override fun initClick() {
        super.initClick()

        /**
         * 更多角色：通过父 HomeFragment 跳到"全部"。
         */
        binding.tvAll.setOnClickListener {
            // 行为埋点：精选页"更多角色"按钮点击
            viewModel.behaviorAdd(
                BehaviorTrigger.AI_SELECT_SHOW.value,
                "other",
                "userClick",
                "精选页",
                "点击更多角色",
                "",
                "",
                "启动页",
                ""
            )
            (parentFragment as? HomeFragment)?.switchToAllTab()
        }

        // Every card tap updates recordsData, but only the button tap leads anywhere beyond
        // logging.
        cardAdapter.setOnItemClickListener(object : HomeCardAdapter.OnCardItemClickListener {
            override fun onCardClick(position: Int, data: RoleListData) {
                // 卡片点击当前仅打印日志
                LogUtil.d(TAG, "onCardClick: $position ${data.aiName}")
                // 更新交互数据
                recordsData = data
            }

            override fun onCardButtonClick(position: Int, data: RoleListData) {
                // 更新交互数据
                recordsData = data
                // 行为埋点：精选页卡片按钮点击
                viewModel.behaviorAdd(
                    BehaviorTrigger.AI_HOME_BUTTON_CLICK.value,
                    "other",
                    "userClick",
                    "精选页",
                    "开启互动按钮点击",
                    "",
                    "${data.aiId}-${data.aiName}",
                    "启动页",
                    ""
                )

                // Sends "null" as the id string when aiId is null, since toString is called on the
                // nullable value.
                viewModel.contentAiAdClickStatAdd(data.aiId.toString(), "featured")

                // 解锁/进入聊天
                enterChatOrUnlock(data)
            }

            // The camera, friend, harem and album taps are accepted and ignored.
            override fun onCameraClick(position: Int, data: RoleListData) {
            }

            override fun onFriendClick(position: Int, data: RoleListData) {
            }

            override fun onHaremClick(position: Int, data: RoleListData) {
            }

            override fun onAlbumClick(position: Int, data: RoleListData) {
            }

        })


    }

    /**
     * 重新拉取推荐精选
     */
    fun refresh() {
        // Reads young mode again at call time, so a change made since initData takes effect on
        // refresh.
        val isYoungModeOn = SpUtil.getBoolean(mContext, "YOUNG_MODE_ENABLED", false)
        viewModel.recommendFeatured(if (isYoungModeOn) 2 else 1)
    }

    override fun onFragmentVisibilityChanged(isVisible: Boolean) {
        super.onFragmentVisibilityChanged(isVisible)
        // Visible resumes only the current card's video; hidden pauses all of them.
        if (isVisible) {
            // 回到精选页时只恢复当前卡视频，避免离屏视频继续播放。
            cardAdapter.resumeCurrentVideo()
        } else {
            // 离开精选页时暂停所有视频。
            cardAdapter.pauseAllVideos()
        }
    }

    /**
     * Players are released before super.onDestroyView while the adapter is still reachable.
     */
    override fun onDestroyView() {
        // 释放所缓存的全部播放器，避免 Fragment 销毁后内存泄漏。
        cardAdapter.releaseAllPlayers()
        super.onDestroyView()
    }

    private fun enterChatOrUnlock(data: RoleListData) {

        // Without an attached activity nothing happens: no unlock, no state change, no chat.
        val act = activity ?: return
        val isYoungModeOn = SpUtil.getBoolean(mContext, "YOUNG_MODE_ENABLED", false)
        // Young mode skips the unlock flow, marks the role as unlocked in the adapter and opens
        // chat directly.
        if (isYoungModeOn) {
            cardAdapter.updateUnlockedState(data.aiId)

            act.startActivity(
                Intent(act, MainChatActivity::class.java)
                    .putExtra("aiAdConfigId", data.aiId.toString())
            )
            return
        }
        // A null aiId is passed as 0; the trailing block is the callback that tracks the unlock,
        // marks the card unlocked and opens chat.
        V5UnlockManager.unlock(
            activity = act,
            point = V5UnlockPoint.AI_V5_CHAT_WITH_CHARACTER,
            aiId = data.aiId ?: 0,
            adTrigger = AdTrigger.AI_SELECT_FIRST_UNLOCK.value
        ) {
            // 行为打点：精选页解锁成功
            viewModel.behaviorAdd(
                BehaviorTrigger.AI_SELECT_ADS_DIALOG_UNLOCK.value,
                "other",
                "other",
                "精选解锁弹窗",
                "解锁成功",
                "",
                "",
                "首页",
                ""
            )
            // 更新解锁状态
            cardAdapter.updateUnlockedState(data.aiId)
            // Activity is read again inside the callback because the fragment may have been
            // detached while the unlock flow was running.
            val act = activity ?: return@unlock

            act.startActivity(
                Intent(act, MainChatActivity::class.java).putExtra(
                    "aiAdConfigId",
                    data.aiId.toString()
                )
            )
        }
    }


    /**
     * 卡片滑动时的"缩放+淡出" PageTransformer：
     * - 居中卡 scaleX/scaleY = 1.0、alpha = 1.0
     * - 偏移到 ±1 及以外时 scale=0.88、alpha=0.6
     */
    private class ScaleFadeTransformer : ViewPager2.PageTransformer {
        /**
         * Example: a page half a page off center (position 0.5) gets scale 1 - 0.5 * 0.12 = 0.94
         * and alpha 1 - 0.5 * 0.4 = 0.8.
         */
        override fun transformPage(page: View, position: Float) {
            val absP = abs(position)
            val scale = 1f - absP.coerceAtMost(1f) * 0.12f
            val alpha = 1f - absP.coerceAtMost(1f) * 0.4f
            page.scaleX = scale
            page.scaleY = scale
            page.alpha = alpha
        }
    }

    companion object {
        /** 横向卡片目标宽度（dp）。 */
        private const val CARD_INTRINSIC_WIDTH_DP = 271.32f
        /** tvAll 相对指示器节点中心的偏移（dp）。 */
        private const val ALL_BTN_SIZE_DP = 32f
    }
}
