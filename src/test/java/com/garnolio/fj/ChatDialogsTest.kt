/*
 * Robolectric tests open the chat's dialogs on a plain Activity and press their views. Every
 * listener callback is added to calls as a short string, so both which callbacks fire and their
 * order can be asserted. Each test also checks whether the dialog stays open after the tap. The
 * reward delegate test checks when a group unlock is reported across several ads.
 */
package com.garnolio.fj

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.FrameLayout
import com.garnolio.fj.common.DeviceIDManager
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.data.model.remote.chat.ContinueChatPopupData
import com.garnolio.fj.data.model.remote.role.AlbumListData
import com.garnolio.fj.data.model.remote.system.GiftData
import com.garnolio.fj.data.repository.UserRepository
import com.garnolio.fj.ui.activity.chat.UnlockRewardAdDelegate
import com.garnolio.fj.ui.adapter.CurrencyPackageBean
import com.garnolio.fj.ui.dialog.ChatUnlockDialog
import com.garnolio.fj.ui.dialog.PurchaseCurrencyDialog
import com.garnolio.fj.ui.dialog.chat.ChangeClothesDialog
import com.garnolio.fj.ui.dialog.chat.ChatInteractionDialog
import com.garnolio.fj.ui.dialog.chat.LoveRecordDialog
import com.garnolio.fj.ui.dialog.home.UnlockDialog
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatDialogsTest {
    @get:Rule
    val rule = BackendRule()

    private lateinit var activity: Activity
    /**
     * A new test object per test, as JUnit 4 creates one for each, so the log starts empty every
     * time.
     */
    private val calls = ArrayList<String>()

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /**
     * Finds the view by id and clicks it; the !! throws if the dialog's layout has no such id.
     */
    private fun Dialog.click(id: Int) = findViewById<View>(id)!!.performClick()

    @Test
    fun purchaseDialogListsTheBackendsPackagesAndHandsOnTheChosenOne() {
        // Sets the login identity and logs in before the dialog loads its packages from the
        // backend.
        DeviceIDManager.setLoginIdentity("13800000002")
        runBlocking { UserRepository().login(null) }
        var bought: CurrencyPackageBean? = null
        val dialog = PurchaseCurrencyDialog(activity)
        dialog.setTipListener(object : PurchaseCurrencyDialog.TipListener {
            override fun clickPackage(dataBean: CurrencyPackageBean?) { bought = dataBean }
            override fun selectPackage(dataBean: CurrencyPackageBean?) { calls += "select ${dataBean?.id}" }
            override fun close() { calls += "close" }
        })
        dialog.show()
        // Choosing the second cell reports select for package id 2; the buy button then hands that
        // package to clickPackage and leaves the dialog open.
        dialog.cell(1).performClick()
        dialog.click(R.id.listButton)
        assertEquals(listOf("select 2"), calls)
        assertEquals(CurrencyPackageBean(2, "300", "30"), bought)
        assertTrue(dialog.isShowing)
        // Only the close button closes the dialog, and close is the last callback.
        dialog.click(R.id.listClose)
        assertEquals("close", calls.last())
        assertFalse(dialog.isShowing)
    }

    @Test
    fun unlockDialogAsksForThePopupsAdsAndStaysOpenUntilUnlocked() {
        // The popup's group g1 and ad count 2 reach sure unchanged; that button alone does not
        // close the dialog.
        val dialog = UnlockDialog(activity, ContinueChatPopupData(adGroupId = "g1", lookAdNum = 2), false)
        dialog.setTipListener(object : UnlockDialog.TipListener {
            override fun close() { calls += "close" }
            override fun loadNativeAd(nativeAdView: FrameLayout) { calls += "native" }
            override fun sure(adGroupId: String, lookAdNum: Int) { calls += "sure $adGroupId $lookAdNum" }
        })
        dialog.show()
        dialog.click(R.id.tipButton1)
        assertTrue(dialog.isShowing)
        dialog.click(R.id.tipClose)
        assertEquals(listOf("sure g1 2", "close"), calls)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun chatUnlockDialogOffersTheAdOnlyWithoutRisk() {
        val listener = object : ChatUnlockDialog.TipListener {
            override fun lookAds() { calls += "ad" }
            override fun buyCoin() { calls += "coin" }
            override fun goVip() { calls += "vip" }
            override fun close() { calls += "close" }
        }
        // With 1 the ad button is hidden while the coin button still works; with 0 the ad button
        // reports ad and closes the dialog.
        val risky = ChatUnlockDialog(activity, 1).apply { setTipListener(listener); show() }
        assertEquals(View.GONE, risky.findViewById<View>(R.id.tipButton1)!!.visibility)
        risky.click(R.id.tipButton2)
        val free = ChatUnlockDialog(activity, 0).apply { setTipListener(listener); show() }
        free.click(R.id.tipButton1)
        assertEquals(listOf("coin", "ad"), calls)
        assertFalse(free.isShowing)
    }

    @Test
    fun clothesDialogHandsOnTheChosenPictureAndClosesWithoutCloseCallback() {
        val albums = listOf(AlbumListData(1, "a", "u1"), AlbumListData(2, "b", "u2"))
        val dialog = ChangeClothesDialog(activity, albums)
        dialog.setTipListener(object : ChangeClothesDialog.TipListener {
            // The listener calls dismissForSelect itself; the dialog then closes without a close
            // callback, as the final check of calls shows.
            override fun select(data: AlbumListData) { calls += "select ${data.id}"; dialog.dismissForSelect() }
            override fun close() { calls += "close" }
            override fun showNativeAdView(nativeAdView: FrameLayout) {}
        })
        dialog.show()
        dialog.cell(1).performClick()
        assertEquals(listOf("select 2"), calls)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun punishmentGameTapsAGameAndRefreshTakesItsLocalUnlock() {
        // Game 3 starts locked, and the tap reports its lock as true without unlocking anything.
        val game = GiftData(id = "3", giftName = "真心话", lock = true)
        val dialog = ChatInteractionDialog(activity, 1, "7", listOf(game))
        dialog.setGiftClickListener { calls += "tap ${it.id} ${it.lock}" }
        dialog.show()
        dialog.cell(0).performClick()
        // The key joins the dialog's 1 and 7 with the game id 3; refreshData picks it up, clears
        // the game's lock and hides the cell's note.
        SpUtil.putBoolean(activity, "gift_unlock_1_7_3", true)
        dialog.refreshData()
        assertFalse(game.lock)
        assertEquals(View.GONE, dialog.cell(0).requireViewById<View>(R.id.cellNote).visibility)
        assertEquals(listOf("tap 3 true"), calls)
    }

    @Test
    fun loveRecordUnlocksAfterItsAdsOrAtOnceWhenPermanent() {
        val listener = object : LoveRecordDialog.TipListener {
            override fun share() {}
            override fun download(layout: android.widget.RelativeLayout?) { calls += "save ${layout != null}" }
            override fun sure(configId: String) { calls += "sure" }
            override fun success() { calls += "success" }
            override fun close() {}
        }
        val dialog = LoveRecordDialog(activity).apply { setTipListener(listener); show() }
        // recordSure asks for ads. After NEED_ADS calls to addNum success fires and recordSave
        // appears, and saving passes a non-null record layout. A dialog made with 1 hides
        // recordSure from the start.
        dialog.click(R.id.recordSure)
        repeat(LoveRecordDialog.NEED_ADS) { dialog.addNum() }
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.recordSave)!!.visibility)
        dialog.click(R.id.recordSave)
        val permanent = LoveRecordDialog(activity, 1).apply { setTipListener(listener); show() }
        assertEquals(View.GONE, permanent.findViewById<View>(R.id.recordSure)!!.visibility)
        assertEquals(listOf("sure", "success", "save true"), calls)
    }

    @Test
    fun continueChatUnlockIsReportedOnlyAfterTheLastRewardedAdOfItsGroup() {
        // Each watch builds a fresh delegate for group g2 needing 2 ads, requests, optionally
        // rewards and then closes. Only rewarded closes count: reward, no reward, reward reaches 2
        // on the third watch, which reports the unlock once. The count survives across the
        // separate delegate instances.
        fun watch(rewarded: Boolean) = UnlockRewardAdDelegate(
            "g2", 2, activity, App.adsViewModel, "t", com.garnolio.fj.ui.dialog.LoadingDialog(activity)
        ) { calls += "unlock" }.run {
            onAdRequest()
            if (rewarded) onReward(null, null)
            onAdClose(null, null)
        }
        watch(true)
        watch(false)
        assertTrue(calls.isEmpty())
        watch(true)
        assertEquals(listOf("unlock"), calls)
    }
}
