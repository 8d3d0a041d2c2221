/*
 * Drives MainActivity's home screen, the young-mode screens and video watch reporting under
 * Robolectric, logged in as an account whose coins start at 0. The helpers reach fragments by tag:
 * HomeFragment in the activity, and each tab as a child fragment of it, counted as visible when it
 * is added and not hidden. Featured cards are read through HomeCardAdapter's real items, because
 * the pager's positions start from middlePosition and not from 0. Tests change the backend
 * account, SpUtil flags or the activity lifecycle through the stored controller, then poll with
 * waitFor for the expected dialog, toast, started intent or recorded call. The young-mode password
 * tests type into SettingYoungActivity in its "set", "verify_disable" and "change" modes and check
 * what is stored.
 */
package com.garnolio.fj

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import backend.home
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.ui.activity.MainActivity
import com.garnolio.fj.ui.activity.SettingYoungActivity
import com.garnolio.fj.ui.activity.VideoPlayActivity
import com.garnolio.fj.ui.activity.YoungActivity
import com.garnolio.fj.ui.activity.chat.MainChatActivity
import com.garnolio.fj.ui.adapter.home.HomeCardAdapter
import com.garnolio.fj.ui.dialog.BanYoungDialog
import com.garnolio.fj.ui.dialog.NextDayGiftDialog
import com.garnolio.fj.ui.fragment.home.HomeFragment
import com.garnolio.fj.ui.fragment.home.SelectFragment
import com.google.android.exoplayer2.ExoPlayer
import java.lang.reflect.Proxy
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own rule and backend.
     */
    @get:Rule
    val rule = BackendRule()

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Kept so that tests can pause, resume or deliver a new intent to the same activity.
     */
    private lateinit var controller: ActivityController<MainActivity>

    @Before
    fun setUp() {
        // The backend login token is stored before any activity starts, so requests are made as
        // this account.
        SpUtil.putString(app, "TOKEN", rule.backend.login("13800000002"))
    }

    /**
     * Looked up on each call, so the test sees the backend's current coins and gender.
     */
    private fun account() = rule.backend.account("13800000002")

    /**
     * setup() runs the activity through create, start and resume.
     */
    private fun launchMain(intent: Intent? = null): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        return controller.get()
    }

    /**
     * The cast throws if no fragment has that tag.
     */
    private fun home(a: MainActivity) = a.supportFragmentManager.findFragmentByTag("HomeFragment") as HomeFragment

    private fun child(a: MainActivity, tag: String) = home(a).childFragmentManager.findFragmentByTag(tag)

    private fun select(a: MainActivity) = child(a, "SelectFragment") as SelectFragment

    private fun cards(a: MainActivity) = select(a).binding.cardViewPager.adapter as HomeCardAdapter

    /**
     * Maps the adapter's real positions 0 until realItemCount to role names, ignoring how many
     * pages the pager holds.
     */
    private fun cardNames(a: MainActivity) = cards(a).let { c -> (0 until c.realItemCount()).map { c.realItem(it)!!.aiName } }

    private fun waitForCards(a: MainActivity, names: List<String>) =
        waitFor("featured $names") { cardNames(a) == names }

    /**
     * A missing fragment counts as not visible.
     */
    private fun visible(a: MainActivity, tag: String) = child(a, tag)?.let { it.isAdded && !it.isHidden } == true

    @Test
    fun selectTabShowsTheFeaturedRolesOfTheOtherGender() {
        val a = launchMain()
        // The featured roles for the account's stored gender, which is 0 by default as the gender
        // tests show.
        waitForCards(a, listOf("林晚晴", "苏沫", "顾清寒"))
        val pager = select(a).binding.cardViewPager
        // The pager starts at the adapter's middle position, which maps to real card 0.
        assertEquals(HomeCardAdapter.middlePosition(), pager.currentItem)
        assertEquals(0, cards(a).realPosition(pager.currentItem))
        assertEquals(View.VISIBLE, select(a).binding.tvAll.visibility)
    }

    @Test
    fun tabsSwitchAndYoungModeBlocksTheSquareTabs() {
        val a = launchMain()
        home(a).binding.allBtn.performClick()
        waitFor("popularity tab") { visible(a, "PopularityFragment") && !visible(a, "SelectFragment") }
        val list = child(a, "PopularityFragment")!!.requireView().findViewById<RecyclerView>(R.id.squareList)!!
        // The popularity list loads 5 rows from the backend.
        waitFor("popularity list") { list.adapter!!.itemCount == 5 }
        home(a).binding.multiSceneBtn.performClick()
        waitFor("multi-scene tab") { visible(a, "MultiSceneFragment") && !visible(a, "PopularityFragment") }
        home(a).binding.selectBtn.performClick()
        waitFor("select tab") { visible(a, "SelectFragment") && !visible(a, "MultiSceneFragment") }

        // Young mode is switched on while the home screen is already open.
        SpUtil.putBoolean(app, "YOUNG_MODE_ENABLED", true)
        home(a).binding.plotStoryBtn.performClick()
        // Runs the posted main-thread work so the dialog is shown before the check.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog() is BanYoungDialog)
        // The plot-story tab is never added, and search starts no activity.
        assertNull(child(a, "PlotStoryFragment"))
        home(a).binding.ivHomeSearch.performClick()
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun youngModeTurnedOnElsewhereForcesSelectWithTeenRolesOnResume() {
        val a = launchMain()
        waitForCards(a, listOf("林晚晴", "苏沫", "顾清寒"))
        home(a).binding.allBtn.performClick()
        waitFor("popularity tab") { visible(a, "PopularityFragment") }
        // Pausing, changing the flag and resuming lets the screen pick up a young-mode change made
        // elsewhere when it resumes.
        controller.pause()
        SpUtil.putBoolean(app, "YOUNG_MODE_ENABLED", true)
        controller.resume()
        // Young mode shows only two featured roles and moves back to the select tab.
        waitForCards(a, listOf("林晚晴", "苏沫"))
        waitFor("select tab") { visible(a, "SelectFragment") && !visible(a, "PopularityFragment") }
    }

    @Test
    fun searchAndTaskEntriesOpenTheirScreens() {
        val a = launchMain()
        home(a).binding.ivHomeSearch.performClick()
        val search = shadowOf(app).nextStartedActivity
        assertEquals("com.garnolio.fj.ui.activity.SearchActivity", search.component!!.className)
        // The search screen is told it was opened from home.
        assertEquals("home", search.getStringExtra("source"))
        home(a).binding.ivHomeTask.performClick()
        assertEquals("com.garnolio.fj.ui.activity.TaskActivity", shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun chatExtrasOpenTheMultiSceneOrSquareTab() {
        // The extra given at launch opens the multi-scene tab instead of select.
        val a = launchMain(Intent(app, MainActivity::class.java).putExtra("extra_go_to_home_multi_scene", true))
        waitFor("multi-scene tab") { visible(a, "MultiSceneFragment") && !visible(a, "SelectFragment") }
        controller.pause()
        // A later intent carrying the square extra, delivered while paused, switches to the
        // popularity tab once the activity resumes.
        controller.newIntent(Intent(app, MainActivity::class.java).putExtra("extra_go_to_square", true))
        controller.resume()
        waitFor("square tab") { visible(a, "PopularityFragment") && !visible(a, "MultiSceneFragment") }
    }

    @Test
    fun day2GiftPopsUpTheDayAfterSignUpAndClaims() {
        // A sign-up day of yesterday makes today the second day.
        rule.backend.home().signUpDay[account().id] = LocalDate.now().minusDays(1)
        val a = launchMain()
        waitFor("gift popup") { (ShadowDialog.getLatestDialog() as? NextDayGiftDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(View.VISIBLE, home(a).binding.giftFloatView.visibility)
        // The claim button becomes enabled only after the gift state has loaded.
        waitFor("claimable") { dialog.findViewById<View>(R.id.giftClaim)!!.isEnabled }
        dialog.findViewById<View>(R.id.giftClaim)!!.performClick()
        waitFor("claimed") { ShadowToast.getTextOfLatestToast() == "领取成功" }
        // Coins start at 0 here, so claiming the gift brings them to 100; the dialog and the float
        // then close.
        assertEquals(100, account().coins)
        assertFalse(dialog.isShowing)
        waitFor("gift gone") { home(a).binding.giftFloatView.visibility == View.GONE }
    }

    @Test
    fun day2GiftWaitsOnTheSignUpDay() {
        // No sign-up day is set here: the float is shown, but the dialog does not pop up by
        // itself.
        val a = launchMain()
        waitFor("gift float") { home(a).binding.giftFloatView.visibility == View.VISIBLE }
        assertFalse(ShadowDialog.getLatestDialog() is NextDayGiftDialog)
        home(a).binding.giftFloatView.performClick()
        val dialog = ShadowDialog.getLatestDialog() as NextDayGiftDialog
        // Opened by hand, the dialog's claim button stays disabled and no coins are paid.
        assertFalse(dialog.findViewById<View>(R.id.giftClaim)!!.isEnabled)
        assertEquals(0, account().coins)
    }

    @Test
    fun genderChangeIsStoredAndReloadsTheFeaturedRoles() {
        val a = launchMain()
        waitForCards(a, listOf("林晚晴", "苏沫", "顾清寒"))
        // 1 is the gender value this test sets; it must end up both in the local store and in the
        // backend account.
        home(a).updateGender(1)
        waitFor("gender toast") { ShadowToast.getTextOfLatestToast() == "性别修改成功" }
        assertEquals(1, SpUtil.getInt(app, "GENDER"))
        assertEquals(1, account().gender)
        waitForCards(a, listOf("陆景深", "江屿"))
        // The loading dialog is closed after a successful change.
        assertFalse(a.loadingDialog.isShowing)
    }

    @Test
    fun failedGenderChangeClosesTheLoadingDialog() {
        val a = launchMain()
        // Replaces the token with one the backend rejects, so the gender update fails.
        SpUtil.putString(app, "TOKEN", "expired")
        home(a).updateGender(1)
        waitFor("failure toast") { ShadowToast.getTextOfLatestToast() == "性别修改失败" }
        assertFalse(a.loadingDialog.isShowing)
        // The failure leaves the backend gender at 0 and still closes the loading dialog.
        assertEquals(0, account().gender)
    }

    private fun clickCardButton(a: MainActivity) {
        val pager = select(a).binding.cardViewPager
        // ViewPager2 holds its pages in an inner RecyclerView, its first child.
        val rv = pager.getChildAt(0) as RecyclerView
        // Waits until the page at the current position has a view holder.
        waitFor("card laid out") { rv.findViewHolderForAdapterPosition(pager.currentItem) != null }
        rv.findViewHolderForAdapterPosition(pager.currentItem)!!.itemView.findViewById<View>(R.id.cardButton)!!.performClick()
    }

    /** The app has started the chat with the role [roleId]. */
    private fun assertChatStartedWith(roleId: String) {
        // nextStartedActivity removes the intent it returns, so it is kept while polling; reading
        // it again would give the next one or null.
        var chat: Intent? = null
        waitFor("chat started") { shadowOf(app).nextStartedActivity?.also { chat = it } != null }
        assertEquals(MainChatActivity::class.java.name, chat!!.component!!.className)
        assertEquals(roleId, chat!!.getStringExtra("aiAdConfigId"))
    }

    @Test
    fun cardButtonOpensTheChatThroughTheUnlockGate() {
        account().coins = 30
        val a = launchMain()
        waitForCards(a, listOf("林晚晴", "苏沫", "顾清寒"))
        clickCardButton(a)
        waitFor("unlock dialog") { ShadowDialog.getLatestDialog()?.findViewById<View?>(R.id.btnCoin) != null }
        // No chat starts while the unlock dialog is open.
        assertNull(shadowOf(app).nextStartedActivity)
        // The carousel moves on while the gate is open: the chat is still the unlocked card's.
        select(a).binding.cardViewPager.let { it.setCurrentItem(it.currentItem + 1, false) }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnCoin)!!.performClick()
        assertChatStartedWith("101")
        // Unlocking with coins cost 5, taking 30 down to 25.
        assertEquals(25, account().coins)
        // A click statistic is recorded with the role id in its body.
        assertTrue(rule.backend.called("content/aiAdClickStat/add", "\"aiId\":\"101\""))
    }

    @Test
    fun aPopularityRowOpensItsRolesChatThroughTheUnlock() {
        account().coins = 30
        val a = launchMain()
        home(a).binding.allBtn.performClick()
        waitFor("popularity tab") { visible(a, "PopularityFragment") }
        val list = child(a, "PopularityFragment")!!.requireView().findViewById<RecyclerView>(R.id.squareList)!!
        // Measures and lays out the list on each poll so its rows get created; index 1 is the
        // second row.
        waitFor("rows") { list.measure(0, 0); list.layout(0, 0, 1000, 1000); list.childCount > 1 }
        list.getChildAt(1).performClick()
        payByCoin()
        // The second popularity row opens role 201, again for 5 coins.
        assertChatStartedWith("201")
        assertEquals(25, account().coins)
    }

    @Test
    fun cardButtonOpensTheChatStraightInYoungMode() {
        SpUtil.putBoolean(app, "YOUNG_MODE_ENABLED", true)
        val a = launchMain()
        waitForCards(a, listOf("林晚晴", "苏沫"))
        clickCardButton(a)
        assertChatStartedWith("101")
        // In young mode the chat opens with no unlock request at all.
        assertTrue(rule.backend.calls.none { it.startsWith("unlock/") })
    }

    private fun type(a: SettingYoungActivity, pwd: String) {
        // The four one-digit entry fields.
        val edits = listOf(R.id.slot_edit_0, R.id.slot_edit_1, R.id.slot_edit_2, R.id.slot_edit_3)
            .map { a.findViewById<EditText>(it)!! }
        // One character goes into each field; a text longer than four characters would run past
        // the list.
        pwd.forEachIndexed { i, ch -> edits[i].setText(ch.toString()) }
        // Runs posted work so the screen handles the completed entry before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private fun settingYoung(mode: String) = Robolectric.buildActivity(
        SettingYoungActivity::class.java, Intent(app, SettingYoungActivity::class.java).putExtra("mode", mode)
    ).setup().get()

    @Test
    fun youngModePasswordIsSetOnlyWhenBothEntriesMatch() {
        val a = settingYoung("set")
        type(a, "1234")
        type(a, "1235")
        // Two different entries are rejected: a toast is shown, the screen returns to its first
        // header and young mode stays off.
        assertEquals("两次密码不一致，请重新设置", ShadowToast.getTextOfLatestToast())
        assertEquals("设置密码", a.findViewById<android.widget.TextView>(R.id.header)!!.text.toString())
        assertFalse(SpUtil.getBoolean(app, "YOUNG_MODE_ENABLED"))
        type(a, "1234")
        // Two matching entries store the password, turn young mode on and close the screen.
        type(a, "1234")
        assertEquals("1234", SpUtil.getString(app, "YOUNG_MODE_PASSWORD"))
        assertTrue(SpUtil.getBoolean(app, "YOUNG_MODE_ENABLED"))
        assertTrue(a.isFinishing)
    }

    @Test
    fun youngModeIsLeftOnlyWithTheRightPasswordAndChangedAfterTheOldOne() {
        SpUtil.putString(app, "YOUNG_MODE_PASSWORD", "1234")
        SpUtil.putBoolean(app, "YOUNG_MODE_ENABLED", true)
        val off = settingYoung("verify_disable")
        type(off, "4321")
        // A wrong password is refused and young mode stays on.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast())
        assertTrue(SpUtil.getBoolean(app, "YOUNG_MODE_ENABLED"))
        type(off, "1234")
        // The right password turns young mode off and closes the screen.
        assertFalse(SpUtil.getBoolean(app, "YOUNG_MODE_ENABLED"))
        assertTrue(off.isFinishing)

        val change = settingYoung("change")
        type(change, "0000")
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast())
        // In "change" mode the old password comes first; after it, the new one is typed twice.
        type(change, "1234")
        type(change, "5678")
        type(change, "5678")
        assertEquals("5678", SpUtil.getString(app, "YOUNG_MODE_PASSWORD"))
        assertTrue(change.isFinishing)
    }

    @Test
    fun youngScreenEntersDirectlyButLeavesThroughThePassword() {
        SpUtil.putString(app, "YOUNG_MODE_PASSWORD", "1234")
        val a = Robolectric.buildActivity(YoungActivity::class.java).setup().get()
        // With young mode off, the button turns it on at once without asking for a password.
        assertEquals("未开启", a.binding.youngModeStatus.text.toString())
        a.binding.openYoungMode.performClick()
        assertTrue(SpUtil.getBoolean(app, "YOUNG_MODE_ENABLED"))
        val again = Robolectric.buildActivity(YoungActivity::class.java).setup().get()
        assertEquals("已开启", again.binding.youngModeStatus.text.toString())
        // With young mode on, the same button opens SettingYoungActivity to check the password
        // instead.
        again.binding.openYoungMode.performClick()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(SettingYoungActivity::class.java.name, next.component!!.className)
        assertEquals("verify_disable", next.getStringExtra("mode"))
    }

    @Test
    fun videoReportsTheWatchTimeOnceItReachesTheMinimum() {
        val intent = Intent(app, VideoPlayActivity::class.java)
            .putExtra(VideoPlayActivity.EXTRA_VIDEO_TITLE, "第一课")
            .putExtra(VideoPlayActivity.EXTRA_MIN_WATCH_SECONDS, 30)
        val a = Robolectric.buildActivity(VideoPlayActivity::class.java, intent).setup().get()
        assertEquals("第一课", a.binding.tvTitle.text.toString())
        // A player that reports playing: the host decodes no video.
        val playing = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ExoPlayer::class.java)) { _, m, _ ->
            if (m.name == "isPlaying") true else null
        } as ExoPlayer
        // Replaces the activity's private player field by reflection.
        VideoPlayActivity::class.java.getDeclaredField("exoPlayer").apply { isAccessible = true }.set(a, playing)
        // At 29 seconds the minimum is not yet reached, so nothing has been reported.
        ShadowLooper.idleMainLooper(29, java.util.concurrent.TimeUnit.SECONDS)
        assertFalse(rule.backend.called("task/report"))
        // 5 more seconds brings the total to 34, past 30.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS)
        // Reporting the task pays 20 coins, taking the balance from 0 to 20.
        waitFor("task paid") { account().coins == 20 }
        ShadowLooper.idleMainLooper(60, java.util.concurrent.TimeUnit.SECONDS)
        // A further 60 seconds adds no second report, and the one report carries the 30-second
        // minimum.
        assertEquals(1, rule.backend.calls.count { it.startsWith("task/report ") })
        assertTrue(rule.backend.called("task/report", "\"seconds\":30"))
    }
}
