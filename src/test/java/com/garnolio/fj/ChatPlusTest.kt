/*
 * Robolectric tests run the chat screen's paid and ad-rewarded features end to end against the
 * test backend: extra chats after an ad, coin packages and payment results, locked gifts and
 * games, outfits, intimacy boosts, companion rewards, the harem, transfers and love record cards.
 * login stores a token for an account with 100 coins, puts the ad app and reward placement into
 * Config and loads the intimacy config. The coin totals asserted at the end show what each feature
 * charged. reset clears the intimacy config after each test.
 */
package com.garnolio.fj

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import backend.Account
import com.garnolio.fj.ad.Config
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.config.AppDataManager
import com.garnolio.fj.data.repository.SystemRepository
import com.garnolio.fj.ui.activity.VipPayActivity
import com.garnolio.fj.ui.activity.chat.MainChatActivity
import com.garnolio.fj.ui.activity.chat.TransferActivity
import com.garnolio.fj.ui.activity.harem.HaremGameListActivity
import com.garnolio.fj.ui.dialog.GiftPlayDialog
import com.garnolio.fj.ui.dialog.InsufficientAmountDialog
import com.garnolio.fj.ui.dialog.PurchaseCurrencyDialog
import com.garnolio.fj.ui.dialog.chat.AginUnlockDialog
import com.garnolio.fj.ui.dialog.chat.ChangeClothesDialog
import com.garnolio.fj.ui.dialog.chat.ChatGiftDialog
import com.garnolio.fj.ui.dialog.chat.ChatInteractionDialog
import com.garnolio.fj.ui.dialog.chat.LoveRecordCardDialog
import com.garnolio.fj.ui.dialog.home.UnlockDialog
import java.time.Duration
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

/** The chat's paid and reward features (part 2) end to end, against the backend and ad stand-ins. */
@RunWith(RobolectricTestRunner::class)
class ChatPlusTest {
    @get:Rule
    val rule = BackendRule()

    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var account: Account

    @Before
    fun login() {
        SpUtil.putString(app, "TOKEN", rule.backend.login("13800000001"))
        account = rule.backend.account("13800000001")
        // Starting balance; the final coin checks subtract each test's charges from 100.
        account.coins = 100
        Config.appId = "a_fj_test"
        Config.appKey = "k_fj_test"
        Config.rewardPlacementID = "b_reward"
        // What the splash loads for the chat: the intimacy stages and the companion duration.
        AppDataManager.intimacyConfigData = runBlocking { SystemRepository().aiIntimacyConfig() }
    }

    @After
    fun reset() {
        // The intimacy config is held process-wide; clearing it stops one test's copy, such as the
        // one-minute cycle, from reaching the next.
        AppDataManager.intimacyConfigData = null
    }

    @Test
    fun adOfferAfter601AddsChats() {
        // With role 102 the first message is answered and the second is refused with UnlockDialog.
        val a = openChat(rule.backend, 102)
        send(a, "一")
        waitFor("reply") { shown(a).any { "「一」" in it } }
        send(a, "二")
        waitFor("601") { latestDialog() is UnlockDialog }
        val offer = latestDialog()!!
        // Accepting the offer plays the reward ad; once it is watched the unlock toast shows, the
        // offer closes and a third message gets its reply.
        offer.requireViewById<View>(R.id.tipButton1).performClick()
        watchAd()
        waitFor("unlocked") { ShadowToast.getTextOfLatestToast() == "已成功解锁对话次数~" }
        assertFalse(offer.isShowing)
        send(a, "三")
        waitFor("reply after the ad") { shown(a).any { "「三」" in it } }
    }

    @Test
    fun coinShortageLeadsToPackagesAndAcceptsAPaidResult() {
        // With 5 coins the text reply still arrives, but playing its voice leads to
        // InsufficientAmountDialog.
        account.coins = 5
        // Every created media player reports 1000 ms and prepares without delay.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        val a = openChat(rule.backend, 101)
        send(a, "你好")
        waitFor("reply") { shown(a).any { "「你好」，我记下了" in it } }
        // Voice costs coins too; none are left.
        val rv = a.binding.recyclerView
        (0 until rv.childCount).map { rv.getChildAt(it) }.last { v -> texts(v).any { "我记下了" in it } }
            .requireViewById<View>(R.id.chatVoice).performClick()
        waitFor("609") { latestDialog() is InsufficientAmountDialog }
        latestDialog()!!.requireViewById<View>(R.id.tipButton1).performClick()
        val packages = latestDialog() as PurchaseCurrencyDialog
        // The second package is bought; the pay screen gets its title and purchase source as
        // extras.
        packages.cell(1).performClick()
        packages.requireViewById<View>(R.id.listButton).performClick()
        val pay = shadowOf(a).nextStartedActivityForResult
        assertEquals(VipPayActivity::class.java.name, pay.intent.component?.className)
        assertEquals("300心动币", pay.intent.getStringExtra("title"))
        assertEquals("V5_COIN", pay.intent.getStringExtra("purchaseSource"))
        // The payment stand-in never pays: the paid result is delivered here.
        shadowOf(a).receiveResult(pay.intent, Activity.RESULT_OK, Intent())
        // Runs the posted result handling so the paid toast shows and the package dialog closes.
        ShadowLooper.idleMainLooper()
        assertEquals("心动币已到账，消耗心动币即可聊天、播放语音~", ShadowToast.getTextOfLatestToast())
        assertFalse(packages.isShowing)
    }

    @Test
    fun lockedGiftAndPunishmentGameUnlockThroughTheGateThenPlay() {
        // Collects the shadow of each MediaPlayer the app creates, each 500 ms long and prepared
        // at once, to find the one playing the gift sound.
        val players = mutableListOf<ShadowMediaPlayer>()
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
        val a = openChat(rule.backend, 101)
        waitFor("gifts") { a.viewModel.giftConfigListResult.value != null }

        a.binding.ivGift.performClick()
        val gifts = latestDialog() as ChatGiftDialog
        // The second gift is locked: tapping it opens the payment, paid with coins. Once its note
        // hides, a second tap closes the list and plays it.
        gifts.cell(1).performClick()
        payByCoin()
        waitFor("gift unlocked") { gifts.cell(1).requireViewById<View>(R.id.cellNote).visibility == View.GONE }
        gifts.cell(1).performClick()
        assertFalse(gifts.isShowing)
        assertTrue(latestDialog() is GiftPlayDialog)
        // The gift's own soundUrl, as a Robolectric data source, picks out the started player.
        val sound = DataSource.toDataSource(a.viewModel.giftConfigListResult.value!!.gift[1].soundUrl!!)
        waitFor("gift sound") { players.any { it.state == ShadowMediaPlayer.State.STARTED && it.dataSource == sound } }
        latestDialog()!!.dismiss()

        // The role (101) is a woman: her games are punishF.
        a.binding.punishmentGame.performClick()
        val games = latestDialog() as ChatInteractionDialog
        assertEquals("唱一首歌", games.cell(0).requireViewById<TextView>(R.id.cellName).text.toString())
        games.cell(0).performClick()
        payByCoin()
        waitFor("game unlocked") { games.cell(0).requireViewById<View>(R.id.cellNote).visibility == View.GONE }
        games.cell(0).performClick()
        assertFalse(games.isShowing)
        assertTrue(latestDialog() is GiftPlayDialog)
        // 100 - 60 = 40 coins for the gift and the game together.
        assertEquals(60, account.coins)
    }

    @Test
    fun chosenOutfitIsUnlockedSavedAndShown() {
        val a = openChat(rule.backend, 101)
        a.binding.changeClothesBottom.performClick()
        waitFor("albums") { latestDialog() is ChangeClothesDialog }
        val clothes = latestDialog()!!
        // Picking the second album closes the dialog and leads to payment; afterwards the outfit
        // background ends in album_1012.png and is drawn.
        clothes.cell(1).performClick()
        assertFalse(clothes.isShowing)
        payByCoin()
        waitFor("outfit") { a.viewModel.dressChangeGetResult.value?.dressBgUrl?.endsWith("album_1012.png") == true }
        assertEquals(View.VISIBLE, a.binding.img.visibility)
        waitFor("background drawn") { a.binding.img.drawable != null }
        // The outfit cost 20 coins: 100 - 20 = 80.
        assertEquals(80, account.coins)
    }

    @Test
    fun intimacyBoostByAdRaisesTheValue() {
        val a = openChat(rule.backend, 101)
        // Intimacy starts at 0; one watched ad adds 20 on a scale of 100, in both the text and the
        // progress bar.
        assertEquals("初识:  0", a.binding.intimacyTv.text.toString())
        a.binding.lookAds.performClick()
        watchAd()
        waitFor("boost") { a.binding.intimacyTv.text.toString() == "初识:  20" }
        assertEquals(20, a.binding.intimacyProgressBar.progress)
        assertEquals(100, a.binding.intimacyProgressBar.max)
    }

    @Test
    fun companionRewardBecomesClaimableAndIsClaimed() {
        // A one-minute companion cycle; the timer pauses after a minute without a message.
        AppDataManager.intimacyConfigData = AppDataManager.intimacyConfigData!!.copy(companionSingleDuration = 1)
        val a = openChat(rule.backend, 101)
        waitFor("timer") { a.binding.progressBarLl.visibility == View.VISIBLE && a.binding.progressBarTv.text == "陪伴" }
        val looper = shadowOf(Looper.getMainLooper())
        // After 30 s the cycle is not done: tapping the bar claims nothing and no online_duration
        // intimacy is added.
        looper.idleFor(Duration.ofSeconds(30))
        a.binding.progressBarLl.performClick()
        assertFalse(rule.backend.called("intimacy/add", "online_duration"))
        send(a, "你好")
        waitFor("reply") { shown(a).any { "「你好」，我记下了" in it } }
        // The reply's own intimacy add carries the count from before the claim; let it land first.
        waitFor("message intimacy") { a.viewModel.aiIntimacyAddResult.value != null }
        // 31 s more completes the one-minute cycle; the message in between kept the timer running,
        // so the bar now shows it can be claimed.
        looper.idleFor(Duration.ofSeconds(31))
        assertEquals("待领取", a.binding.progressBarTv.text.toString())

        // Claiming opens AginUnlockDialog offering 10 more intimacy, lowers the day's count from 3
        // to 2 and restarts the companion cycle; the backend's count agrees.
        a.binding.progressBarLl.performClick()
        waitFor("again offer") { latestDialog() is AginUnlockDialog }
        assertTrue(latestDialog()!!.requireViewById<TextView>(R.id.content).text.startsWith("亲密度+10"))
        // Three a day: two left, and the next cycle runs.
        assertEquals(2, AppDataManager.intimacyConfigData!!.undoneCount)
        assertEquals("陪伴", a.binding.progressBarTv.text.toString())
        a.viewModel.getUndoneCount("101")
        waitFor("count") { a.viewModel.getUndoneCountResult.value?.undoneCount == 2 }
    }

    @Test
    fun joiningTheHaremExpandingWhenFullOpensTheList() {
        // Three joins at 30, one expansion at 50 and the fourth join at 30 leave 500 - 4 * 30 - 50
        // = 330.
        account.coins = 500
        fun opensList(a: MainChatActivity) = waitFor("harem list") {
            shadowOf(a).nextStartedActivity?.component?.className == HaremGameListActivity::class.java.name
        }
        // Three roles fill the harem; each join is paid and then opens the harem list.
        for (id in listOf(101, 102, 201)) {
            val a = openChat(rule.backend, id)
            a.binding.addHarem.performClick()
            payByCoin()
            opensList(a)
        }
        // The harem holds three: the fourth role first buys a bigger palace.
        val a = openChat(rule.backend, 202)
        // The fourth role pays first for the expansion, confirmed by its toast, and then for the
        // join itself.
        a.binding.addHaremBottom.performClick()
        payByCoin()
        waitFor("expanded") { ShadowToast.getTextOfLatestToast() == "宫殿增加成功" }
        payByCoin()
        opensList(a)
        assertEquals("加入成功", ShadowToast.getTextOfLatestToast())
        assertEquals(500 - 4 * 30 - 50, account.coins)
    }

    @Test
    fun transferAddsItsCard() {
        val a = openChat(rule.backend, 101)
        a.binding.transferBottom.performClick()
        // The transfer screen is started for a result with role id 101; its result of 5.0 and a
        // remark is delivered directly.
        val started = shadowOf(a).nextStartedActivityForResult
        assertEquals(TransferActivity::class.java.name, started.intent.component?.className)
        assertEquals(101, started.intent.getIntExtra("aiRoleId", 0))
        shadowOf(a).receiveResult(
            started.intent, Activity.RESULT_OK, Intent().putExtra("transferAmount", 5.0).putExtra("transferRemark", "请你喝奶茶")
        )
        payByCoin()
        // After payment one card with the amount at two decimals and the role's thanks appear; the
        // count check rules out a second card.
        waitFor("card and thanks") { shown(a).contains("转账 ¥5.00 请你喝奶茶") && shown(a).any { "收到你的心意啦" in it } }
        assertEquals(1, shown(a).count { it == "转账 ¥5.00 请你喝奶茶" })
        // The balance falls by 15: the 5 transferred plus 10 more.
        assertEquals(100 - 10 - 5, account.coins)
    }

    @Test
    fun loveRecordCardShowsItsData() {
        val a = openChat(rule.backend, 101)
        a.binding.loveRecord.performClick()
        payByCoin()
        waitFor("card") { latestDialog() is LoveRecordCardDialog }
        val card = latestDialog()!!
        // The card's texts carry 1 day, today's date as the start, a 60 percent match and four
        // indices from 55 down to 40 percent; the card cost 10 coins.
        assertEquals("相识1天", card.requireViewById<TextView>(R.id.cardDays).text.toString())
        assertEquals("从${LocalDate.now()}开始", card.requireViewById<TextView>(R.id.cardStart).text.toString())
        assertEquals("契合度60%", card.requireViewById<TextView>(R.id.cardMatch).text.toString())
        assertEquals(
            listOf("情绪共鸣：55%", "沟通默契：50%", "价值观一致：45%", "未来期待：40%"),
            texts(card.requireViewById<LinearLayout>(R.id.cardIndices))
        )
        assertEquals(90, account.coins)
    }
}
