package com.garnolio.fj.ui.activity

import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.TextView
import com.garnolio.fj.App
import com.garnolio.fj.R
import com.garnolio.fj.ad.IntersTimer
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.databinding.ActivityMainBinding
import com.garnolio.fj.ui.fragment.home.HomeFragment
import java.time.LocalDate

/**
 * The main screen after the splash; it hosts the home screen. The chat sends it here with
 * [EXTRA_GO_TO_HOME_MULTI_SCENE] (the multi-scene tab) or [EXTRA_GO_TO_SQUARE] (the square's
 * popularity tab).
 */
class MainActivity : BaseActivity<ActivityMainBinding, BaseViewModel>() {

    override fun getViewBinding() = ActivityMainBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<BaseViewModel> = BaseViewModel::class.java

    private val homeFragment: HomeFragment?
        get() = supportFragmentManager.findFragmentByTag(TAG_HOME) as? HomeFragment

    override fun initData() {
        super.initData()
        if (homeFragment == null) {
            supportFragmentManager.beginTransaction().add(R.id.mainContainer, HomeFragment(), TAG_HOME).commitNow()
        }
        // The splash has handed over: the timed interstitial runs from here on, and App restarts it
        // on each return to the foreground.
        App.canStartIntersTimer = true
        IntersTimer.start()
    }

    override fun initClick() {
        super.initClick()
        // The way to the settings screen: a button in the corner, over the home screen.
        binding.mainContainer.addView(TextView(this).apply {
            setText(R.string.bind_setting)
            setTextColor(Color.BLACK)
            setBackgroundColor(Color.LTGRAY)
            setPadding(32, 16, 32, 16)
            elevation = 16f
            setOnClickListener { startActivity(Intent(this@MainActivity, SettingActivity::class.java)) }
        }, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.BOTTOM or Gravity.START))
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        goToRequestedTab()
    }

    /** Opens the tab the intent asks for, once. */
    private fun goToRequestedTab() {
        val home = homeFragment?.takeIf { it.view != null } ?: return
        when {
            intent.getBooleanExtra(EXTRA_GO_TO_HOME_MULTI_SCENE, false) -> home.switchToMultiSceneTab()
            intent.getBooleanExtra(EXTRA_GO_TO_SQUARE, false) -> home.switchToAllTab()
        }
        intent.removeExtra(EXTRA_GO_TO_HOME_MULTI_SCENE)
        intent.removeExtra(EXTRA_GO_TO_SQUARE)
    }

    /** The user's gender changed: the home lists that depend on it load again. */
    fun refreshGenderRequests() {
        homeFragment?.refreshGenderRequests()
    }

    /**
     * The day-2 gift asks to pop up: its dialog opens by itself once a day, as a tap on the gift
     * would open it.
     */
    fun onNextDayGiftPopupRecommended(recommended: Boolean) {
        if (!recommended) return
        val today = LocalDate.now().toString()
        if (SpUtil.getString(this, KEY_GIFT_POPUP_DAY) == today) return
        val home = homeFragment?.takeIf { it.view != null } ?: return
        SpUtil.putString(this, KEY_GIFT_POPUP_DAY, today)
        home.binding.giftFloatView.performClick()
    }

    companion object {
        const val EXTRA_GO_TO_HOME_MULTI_SCENE = "extra_go_to_home_multi_scene"
        const val EXTRA_GO_TO_SQUARE = "extra_go_to_square"
        private const val TAG_HOME = "HomeFragment"
        private const val KEY_GIFT_POPUP_DAY = "NEXT_DAY_GIFT_POPUP_DAY"
    }
}
