/*
 * Runs the home screen: four tab buttons swap child fragments inside R.id.frame, a floating entry
 * opens the next-day gift dialog, and two shortcuts open search and tasks. showFragment adds each
 * child once under its tag, then only shows and hides it, so a tab keeps its fragment between
 * switches. A stored young-mode flag blocks every tab except the select tab, and it blocks both
 * shortcuts; onResume falls back to the select tab when the flag turns on. Gift data flows from
 * activityEntries() through activityEntriesResult into day2GiftClaimable, the float view and any
 * open dialog, and each claim result triggers another fetch. updateGender records the requested
 * value before the call so that the result observer knows what to store.
 */
package com.garnolio.fj.ui.fragment.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.garnolio.fj.App
import com.garnolio.fj.R
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.base.BaseFragment
import com.garnolio.fj.common.utils.GlideUtil
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.common.utils.ToastUtil
import com.garnolio.fj.data.model.BehaviorTrigger
import com.garnolio.fj.databinding.FragmentHomeBinding
import com.garnolio.fj.manage.PageEventTrack
import com.garnolio.fj.manage.TrackPage
import com.garnolio.fj.ui.activity.MainActivity
import com.garnolio.fj.ui.activity.SearchActivity
import com.garnolio.fj.ui.activity.TaskActivity
import com.garnolio.fj.ui.dialog.BanYoungDialog
import com.garnolio.fj.ui.dialog.NextDayGiftDialog
import com.garnolio.fj.viewmodel.home.HomeViewModel
import java.io.Serializable

class HomeFragment : BaseFragment<FragmentHomeBinding, HomeViewModel>() {
    private val TAG = "HomeFragment"

    companion object {
        private const val TAG_SELECT = "SelectFragment"
        private const val TAG_POPULARITY = "PopularityFragment"
        private const val TAG_MULTI_SCENE = "MultiSceneFragment"
        private const val TAG_PLOT_STORY = "PlotStoryFragment"
    }

    /**
     * Value from the last updateGender call; it is read only when updateGenderResult reports
     * success.
     */
    private var pendingGenderApi: Int = 0
    /**
     * Stays false until the first entries result arrives, and again whenever the next-day entry is
     * missing; it seeds every new dialog and updates an open one.
     */
    private var day2GiftClaimable: Boolean = false

    /**
     * Holds the last dialog created, even after it is dismissed, so every use checks isShowing
     * first.
     */
    private var nextDayGiftDialog : NextDayGiftDialog? = null

    /**
     * Read once when the fragment object is created, through the application instance;
     * refreshYoungModeUi compares against it so that a resume reacts only to a change of the flag.
     */
    private var lastYoungModeEnabled: Boolean =
        SpUtil.getBoolean(App.instance, "YOUNG_MODE_ENABLED", false)

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHomeBinding {
        return FragmentHomeBinding.inflate(inflater, container, false)
    }

    override fun getViewModelClass(): Class<HomeViewModel> {
        return HomeViewModel::class.java
    }

    override fun initObserver() {
        super.initObserver()
        // The loading dialog shown by updateGender is dismissed on both outcomes, so a failure
        // does not leave it on screen.
        viewModel.updateGenderResult.observe(viewLifecycleOwner, Observer { success ->
            if (success) {
                // Only 1 is kept as 1; any other requested value is stored as 0, e.g.
                // pendingGenderApi 2 stores 0.
                val g = if (pendingGenderApi == 1) 1 else 0
                SpUtil.putInt(mContext, "GENDER", g)
                (activity as? MainActivity)?.refreshGenderRequests()
                ToastUtil.showMessage("性别修改成功")
            } else {
                ToastUtil.showMessage("性别修改失败")
            }
            (activity as? BaseActivity<*, *>)?.loadingDialog?.dismiss()
        })
        // Only the NEW_USER_DAY2_GIFT entry of the map is used; when it is absent the activity is
        // told false, because popupRecommended is compared with true.
        viewModel.activityEntriesResult.observe(viewLifecycleOwner, Observer { map ->
            val nextDay = map["NEW_USER_DAY2_GIFT"]
            (activity as? MainActivity)?.onNextDayGiftPopupRecommended(nextDay?.popupRecommended == true)
            if (nextDay == null) {
                binding.giftFloatView.visibility = View.GONE
                day2GiftClaimable = false
            } else {
                binding.giftFloatView.visibility = View.VISIBLE
                day2GiftClaimable = nextDay.status == "CLAIMABLE"
            }

            // A dialog that is not showing is left alone; remaining seconds are forwarded only
            // when the entry exists and carries a non-null value.
            nextDayGiftDialog?.also { dialog ->
                if (dialog.isShowing) {
                    dialog.updateClaimable(day2GiftClaimable)
                    nextDay?.todayRemainingSeconds?.let(dialog::updateRemainingSeconds)
                }

            }

        })

        // canClaim coming back false is treated as a successful claim (nothing left to take); true
        // or null fall to the else branch, which shows the fulfillment message only when it is
        // non-blank.
        viewModel.day2BenefitClaimResult.observe(viewLifecycleOwner, Observer { claimData ->
            if (claimData.canClaim == false) {
                ToastUtil.showMessage("领取成功")
                nextDayGiftDialog?.also {
                    if (it.isShowing) {
                        it.dismiss()
                    }
                }
            } else {
                claimData.fulfillmentMessage?.takeIf { it.isNotBlank() }?.let(ToastUtil::showMessage)
            }
            // Entries are fetched again on both outcomes, so the float view and day2GiftClaimable
            // follow the claim.
            viewModel.activityEntries()
        })
    }

    override fun initData() {
        super.initData()
        // The gift animation is loaded before the first entries result decides whether the view is
        // visible.
        GlideUtil.loadGif(mContext, R.drawable.ic_home_tomorrow_gift, binding.giftFloatView)
        viewModel.activityEntries()
        // When a select fragment already exists, as after restoring state, nothing is re-shown, so
        // a restored visible tab is not hidden.
        if (childFragmentManager.findFragmentByTag(TAG_SELECT) == null) {
            showFragment(SelectFragment(), TAG_SELECT)
        }
    }


    override fun onResume() {
        super.onResume()
        // The flag may have changed on another screen, so it is checked on every resume.
        refreshYoungModeUi()
    }

    private fun isYoungModeEnabled(): Boolean {
        return SpUtil.getBoolean(mContext, "YOUNG_MODE_ENABLED", false)
    }

    /**
     * The first branch switches to the select tab only when the flag has just turned on; the
     * select fragment is refreshed on any change, on or off.
     */
    private fun refreshYoungModeUi() {
        val currentYoungModeEnabled = isYoungModeEnabled()
        if (lastYoungModeEnabled == currentYoungModeEnabled) return

        lastYoungModeEnabled = currentYoungModeEnabled
        if (currentYoungModeEnabled) {
            switchToSelectTab()
        }
        refreshSelectData()
    }

    /**
     * Returns true after showing BanYoungDialog; click listeners then stop before tracking or
     * navigation.
     */
    private fun blockedByYoungMode(): Boolean {
        if (!isYoungModeEnabled()) {
            return false
        }
        BanYoungDialog(requireActivity()).show()
        return true
    }

    /**
     * Only added SelectFragment instances are refreshed, normally one, since showFragment reuses
     * the tagged instance.
     */
    private fun refreshSelectData() {
        childFragmentManager.fragments.forEach { fragment ->
            if (fragment.isAdded && fragment is SelectFragment) {
                fragment.refresh()
            }
        }
    }

    override fun initClick() {
        super.initClick()

        // This tab is not guarded, so it stays reachable in young mode.
        binding.selectBtn.setOnClickListener {
            trackTabSwitch("精选")
            switchToSelectTab()
        }
        binding.allBtn.setOnClickListener {
            if (blockedByYoungMode()) return@setOnClickListener
            trackTabSwitch("人气榜")
            switchToAllTab()
        }
        binding.multiSceneBtn.setOnClickListener {
            if (blockedByYoungMode()) return@setOnClickListener
            trackTabSwitch("多人场景")
            switchToMultiSceneTab()
        }
        binding.plotStoryBtn.setOnClickListener {
            if (blockedByYoungMode()) return@setOnClickListener
            trackTabSwitch("剧情故事")
            switchToPlotStoryTab()
        }
        binding.ivHomeSearch.setOnClickListener {
            if (blockedByYoungMode()) return@setOnClickListener
            // The behavior event is recorded before the search screen starts, so it is sent even
            // if the launch fails.
            viewModel.behaviorAdd(
                behaviorKey = BehaviorTrigger.AI_SEARCH_CLICK.value,
                behaviorObject = "other",
                behaviorSource = "userClick",
                behaviorPageName = "首页",
                behaviorContent = "点击搜索入口",
                behaviorContentId = "",
                behaviorTargetUserChatId = "",
                behaviorFromPageName = "启动页",
                behaviorFromPageId = "",
            )
            val context: Context = requireActivity()
            // With the single ("source", "home") pair, the String branch applies; a value of a
            // type not listed would match no branch and be skipped without error.
            val intent = Intent(context, SearchActivity::class.java)
            // 按值的类型放入 Intent extras
            arrayOf<Pair<String, Any>>("source" to "home").forEach { (key, value) ->
                when (value) {
                    is String -> intent.putExtra(key, value)
                    is Int -> intent.putExtra(key, value)
                    is Long -> intent.putExtra(key, value)
                    is Boolean -> intent.putExtra(key, value)
                    is Float -> intent.putExtra(key, value)
                    is Double -> intent.putExtra(key, value)
                    is Bundle -> intent.putExtra(key, value)
                    is Serializable -> intent.putExtra(key, value)
                }
            }
            context.startActivity(intent)
        }
        binding.ivHomeTask.setOnClickListener {
            if (blockedByYoungMode()) return@setOnClickListener
            // Same event fields as search, except for the key and content; "启动页" is passed as the
            // source page here too.
            viewModel.behaviorAdd(
                behaviorKey = BehaviorTrigger.AI_TASK_CLICK.value,
                behaviorObject = "other",
                behaviorSource = "userClick",
                behaviorPageName = "首页",
                behaviorContent = "点击任务入口",
                behaviorContentId = "",
                behaviorTargetUserChatId = "",
                behaviorFromPageName = "启动页",
                behaviorFromPageId = "",
            )
            val context: Context = requireActivity()
            context.startActivity(Intent(context, TaskActivity::class.java))
        }
        // Each tap builds a new dialog; see showNextDayGiftDialog.
        binding.giftFloatView.setOnFloatingClick {
            showNextDayGiftDialog()
        }
    }

    private fun showNextDayGiftDialog() {
        // The dialog starts from the last known claimable flag, which may be stale until the
        // refetch below returns.
        nextDayGiftDialog = NextDayGiftDialog(requireActivity(), day2GiftClaimable)
            .apply {
                setTipListener(object : NextDayGiftDialog.TipListener {
                    override fun button() {
                        // The claim result arrives through day2BenefitClaimResult, which may
                        // dismiss this dialog.
                        viewModel.day2BenefitClaim()
                    }
                    override fun refresh() {
                        viewModel.activityEntries()
                    }
                    override fun close() {
                        // no-op
                    }
                })
                show()
            }
        // The fetch is requested after show(), so the observer's isShowing check passes if the
        // result arrives while the dialog is still open, and the dialog gets fresh state and
        // remaining seconds.
        viewModel.activityEntries()
    }

    /**
     * 首页分 Tab 切换上报。
     */
    private fun trackTabSwitch(targetTab: String) {
        // The tab name is sent as a single key=value string, e.g. "target_tab=人气榜".
        PageEventTrack.track(
            page = TrackPage.RECOMMEND,
            trigger = BehaviorTrigger.PAGE_EVENT_TAB_SWITCH,
            behaviorSource = "userClick",
            extraParams = "target_tab=$targetTab",
        )
    }

    /**
     * Each switch method sets all four icons, so exactly one button shows its _true drawable
     * afterwards.
     */
    fun switchToSelectTab() {
        binding.selectBtn.setImageResource(R.drawable.ic_home_select_true)
        binding.allBtn.setImageResource(R.drawable.ic_home_all_false)
        binding.multiSceneBtn.setImageResource(R.drawable.ic_home_multi_scene_false)
        binding.plotStoryBtn.setImageResource(R.drawable.ic_home_plot_story_false)
        showFragment(SelectFragment(), TAG_SELECT)
    }

    fun switchToAllTab() {
        // Public callers bypass blockedByYoungMode, so this guard refuses silently, without a
        // dialog, and leaves the icons unchanged.
        if (isYoungModeEnabled()) return
        binding.selectBtn.setImageResource(R.drawable.ic_home_select_false)
        binding.allBtn.setImageResource(R.drawable.ic_home_all_true)
        binding.multiSceneBtn.setImageResource(R.drawable.ic_home_multi_scene_false)
        binding.plotStoryBtn.setImageResource(R.drawable.ic_home_plot_story_false)
        // The index 0, 1 or 2 picks the square tab's content; the new instance is discarded if a
        // fragment with this tag already exists.
        showFragment(HomeSquareTabFragment.newInstance(0), TAG_POPULARITY)
    }

    fun switchToMultiSceneTab() {
        if (isYoungModeEnabled()) return
        binding.selectBtn.setImageResource(R.drawable.ic_home_select_false)
        binding.allBtn.setImageResource(R.drawable.ic_home_all_false)
        binding.multiSceneBtn.setImageResource(R.drawable.ic_home_multi_scene_true)
        binding.plotStoryBtn.setImageResource(R.drawable.ic_home_plot_story_false)
        showFragment(HomeSquareTabFragment.newInstance(1), TAG_MULTI_SCENE)
    }

    fun switchToPlotStoryTab() {
        if (isYoungModeEnabled()) return
        binding.selectBtn.setImageResource(R.drawable.ic_home_select_false)
        binding.allBtn.setImageResource(R.drawable.ic_home_all_false)
        binding.multiSceneBtn.setImageResource(R.drawable.ic_home_multi_scene_false)
        binding.plotStoryBtn.setImageResource(R.drawable.ic_home_plot_story_true)
        showFragment(HomeSquareTabFragment.newInstance(2), TAG_PLOT_STORY)
    }

    /** Sends the user's new gender (1 or 0); the result comes to updateGenderResult. */
    fun updateGender(gender: Int) {
        // Must be set before the request, since the result observer reads it to decide what to
        // store.
        pendingGenderApi = gender
        (activity as? BaseActivity<*, *>)?.loadingDialog?.show()
        viewModel.updateGender(gender)
    }

    /**
     * Same pass as refreshSelectData: every added SelectFragment is asked to refresh.
     */
    fun refreshGenderRequests() {
        childFragmentManager.fragments.forEach { fragment ->
            if (fragment.isAdded && fragment is SelectFragment) {
                fragment.refresh()
            }
        }
    }

    /**
     * Repeated calls with one tag reuse the first instance, so the target argument is used only on
     * the first call.
     */
    private fun showFragment(target: Fragment, tag: String) {
        // 复用已存在的实例，其余已添加的 Fragment 隐藏。
        val existing = childFragmentManager.findFragmentByTag(tag)
        val targetFragment = existing ?: target
        val transaction = childFragmentManager.beginTransaction()

        if (existing == null) {
            transaction.add(R.id.frame, targetFragment, tag)
        } else {
            transaction.show(targetFragment)
        }
        // Every other added child is hidden in the same transaction, so after commit only the
        // target is visible.
        childFragmentManager.fragments
            .filter { it !== targetFragment && it.isAdded }
            .forEach(transaction::hide)

        transaction.commit()
    }
}
