/*
 * Drives MainChatActivity under Robolectric against the backend that BackendRule provides, logged
 * in as one account that starts each test with 100 coins. Each test opens a chat for a role id,
 * acts on views, dialogs or the view model, and then waits for rows, dialogs, toasts or recorded
 * backend calls. Tests shape the backend's answers by writing to the Account record (coins,
 * expireTime, riskStatus) and the local SpUtil flags before they send. The token must be stored
 * before any chat opens, and the app-wide user info is reset afterwards so that VIP state does not
 * carry into the next test.
 */
package com.garnolio.fj

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import backend.Account
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.data.model.remote.user.UserInfoData
import com.garnolio.fj.ui.activity.YoungActivity
import com.garnolio.fj.ui.activity.chat.ChatSettingActivity
import com.garnolio.fj.ui.activity.chat.MainChatActivity
import com.garnolio.fj.ui.dialog.ChatPictureDialog
import com.garnolio.fj.ui.dialog.ChatUnlockDialog
import com.garnolio.fj.ui.dialog.InsufficientAmountDialog
import com.garnolio.fj.ui.dialog.TipDialog3
import com.garnolio.fj.ui.dialog.VipTipDialog
import com.garnolio.fj.ui.dialog.chat.ChangeModelDialog
import com.garnolio.fj.ui.dialog.home.UnlockDialog
import java.net.URL
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

/** The single-role chat (MainChatActivity) against the backend stand-in, logged in. */
@RunWith(RobolectricTestRunner::class)
class ChatTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own rule and backend.
     */
    @get:Rule
    val rule = BackendRule()

    /**
     * A getter rather than a stored value, so each access returns the application of the running
     * test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set in login; tests read and change this record directly to steer the backend's checks.
     */
    private lateinit var account: Account

    @Before
    fun login() {
        // The token returned by the backend login is stored under "TOKEN" so the app's requests
        // are made as this account.
        SpUtil.putString(app, "TOKEN", rule.backend.login("13800000001"))
        account = rule.backend.account("13800000001")
        // The coin baseline that sendsMessagesAndShowsReplies and modeChangeNeedsVipForLoveMode
        // measure spending from.
        account.coins = 100
    }

    @After
    fun resetUser() {
        App.instance.setUserInfo(UserInfoData())
    }

    /** The row showing [text]. */
    private fun row(a: MainChatActivity, text: String): View {
        // Only rows currently attached to the RecyclerView are searched, so the row must already
        // be laid out; first throws if no row matches.
        val rv = a.binding.recyclerView
        // A row matches when any of the texts gathered from it by texts contains text as a
        // substring.
        return (0 until rv.childCount).map { rv.getChildAt(it) }.first { v -> texts(v).any { text in it } }
    }

    private fun vipUntilTomorrow() {
        // Formatted to the pattern this code writes, so the value is one day ahead of now and
        // still valid for the whole test.
        val tomorrow = LocalDateTime.now().plusDays(1).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
        account.expireTime = tomorrow
        // The backend's record and the app's cached user info are both set, so that a check on
        // either side sees an active VIP.
        App.instance.setUserInfo(UserInfoData(expireTime = tomorrow))
    }

    @Test
    fun sendsMessagesAndShowsReplies() {
        val a = openChat(rule.backend, 101)
        assertTrue(shown(a).any { "温柔的钢琴老师" in it })
        send(a, "你好")
        waitFor("first reply") { shown(a).any { "「你好」，我记下了" in it } }
        // A successful send clears the input field.
        assertEquals("", a.binding.messageInput.text.toString())
        send(a, "今天开心吗")
        waitFor("second reply") { shown(a).any { "你问「今天开心吗」" in it } }
        // Introduction, details, opening remark, then both exchanges.
        assertEquals(7, a.binding.recyclerView.adapter!!.itemCount)
        // Two messages took 100 down to 90, which is 5 coins each.
        assertEquals(90, account.coins)
    }

    @Test
    fun emptyMessageIsNotSent() {
        val a = openChat(rule.backend, 101)
        // Input that is only whitespace.
        send(a, "   ", paid = false)
        // Runs all posted main-thread work, so any request the send would trigger has had its
        // chance before the checks below.
        ShadowLooper.idleMainLooper()
        assertFalse(rule.backend.called("unlock/v5/options"))
        assertFalse(rule.backend.called("ai/singleChat/completions"))
    }

    @Test
    fun refusedMessagesAreTakenBack() {
        val a = openChat(rule.backend, 101)
        send(a, "说点违禁的")
        waitFor("602 toast") { ShadowToast.getTextOfLatestToast() == "内容包含敏感词，请修改后再发送" }
        // The refused message is removed from the list instead of staying as a failed row.
        assertFalse(shown(a).contains("说点违禁的"))
        // A refused unlock leaves the typed text to send again.
        a.binding.messageInput.setText("再试一次")
        // Simulates the keyboard's send key instead of the send button.
        a.binding.messageInput.onEditorAction(EditorInfo.IME_ACTION_SEND)
        waitFor("unlock dialog") { latestDialog()?.findViewById<View>(R.id.btnCancel) != null }
        latestDialog()!!.requireViewById<View>(R.id.btnCancel).performClick()
        assertEquals("再试一次", a.binding.messageInput.text.toString())
        // An unknown role: 400 takes the message back.
        val unknown = Robolectric.buildActivity(
            MainChatActivity::class.java, Intent(app, MainChatActivity::class.java).putExtra("aiAdConfigId", "999")
        ).setup().get()
        // Role id 999 is one the backend does not know.
        send(unknown, "有人吗")
        waitFor("400") {
            // The backend must have received the text, and the list must be empty again: the
            // message was taken back and no introduction rows were added.
            rule.backend.called("ai/singleChat/completions", "有人吗") && unknown.binding.recyclerView.adapter!!.itemCount == 0
        }
    }

    @Test
    fun paywallCodesOpenTheirDialogs() {
        // 601: role 102 gives one free chat a day; the second message opens the ad offer.
        val free = openChat(rule.backend, 102)
        send(free, "一")
        waitFor("reply") { shown(free).any { "「一」" in it } }
        send(free, "二")
        waitFor("601") { latestDialog() is UnlockDialog }
        // The second message is removed once the paywall dialog opens.
        assertFalse(shown(free).contains("二"))

        // 603: a members-only role opens the VIP tip.
        send(openChat(rule.backend, 103), "你好")
        waitFor("603") { latestDialog() is VipTipDialog }

        // 606: a locked role, with ads allowed, offers an ad among the ways to unlock it.
        send(openChat(rule.backend, 201), "你好")
        waitFor("606") { latestDialog() is ChatUnlockDialog }
        // tipButton1 is the ad option; here it is visible.
        assertEquals(View.VISIBLE, latestDialog()!!.requireViewById<View>(R.id.tipButton1).visibility)

        // 607: the same role for a risk-controlled account offers no ad.
        account.riskStatus = "1"
        // The risk flag is set both on the backend account and in the local store, so both sides
        // agree.
        SpUtil.putString(app, "RISK_STATUS", "1")
        send(openChat(rule.backend, 201), "你好")
        waitFor("607") { latestDialog() is ChatUnlockDialog }
        assertEquals(View.GONE, latestDialog()!!.requireViewById<View>(R.id.tipButton1).visibility)

        // 609: chat mode 3 spends 10 coins a message; with 5 left after the unlock it can't.
        account.riskStatus = "0"
        SpUtil.putString(app, "RISK_STATUS", "0")
        // VIP is needed before the love mode can be unlocked, as modeChangeNeedsVipForLoveMode
        // shows.
        vipUntilTomorrow()
        val love = openChat(rule.backend, 202)
        // Unlocks and saves mode 3 through the view model directly, without going through the mode
        // picker.
        love.viewModel.chatModeUnlock(202, "g", 3, 1)
        waitFor("unlocked") { love.viewModel.chatModeUnlockResult.value != null }
        love.viewModel.chatModeSave(202, 3)
        waitFor("saved") { love.viewModel.chatModeSaveResult.value?.currentMode == 3 }
        // Coins are lowered only after the unlock and save, so the send is the step that fails.
        account.coins = 5
        send(love, "你好")
        waitFor("609") { latestDialog() is InsufficientAmountDialog }
    }

    @Test
    fun youngModeSendsThroughTheLegacyPath() {
        // Set before the chat opens, so the activity starts in young mode.
        SpUtil.putBoolean(app, "YOUNG_MODE_ENABLED", true)
        val a = openChat(rule.backend, 101)
        send(a, "你好", paid = false)
        waitFor("reply") { shown(a).any { "「你好」，我记下了" in it } }
        // In young mode the message goes to the ai/chat/completions path and never to the
        // single-chat one.
        assertTrue(rule.backend.called("ai/chat/completions", "你好"))
        assertFalse(rule.backend.called("ai/singleChat/completions"))

        row(a, "「你好」，我记下了").requireViewById<View>(R.id.chatPicture).performClick()
        waitFor("picture") { latestDialog() is ChatPictureDialog }
        // Bytes 1 to 3 of the standard PNG signature spell "PNG".
        assertEquals("PNG", String(URL((latestDialog() as ChatPictureDialog).url).readBytes().copyOfRange(1, 4)))
        // In young mode the picture opens without any unlock request.
        assertFalse(rule.backend.calls.any { it.startsWith("unlock/") })
    }

    @Test
    fun inspirationReplyIsSent() {
        val a = openChat(rule.backend, 101)
        a.binding.inspiration.performClick()
        val rv = a.binding.inspirationRecyclerView
        // Waits for the suggestion list to appear and fill.
        waitFor("suggestions") { rv.visibility == View.VISIBLE && rv.childCount > 0 }
        val suggestion = (rv.getChildAt(0) as TextView).text.toString()
        assertEquals("林晚晴，今天过得怎么样？", suggestion)
        rv.getChildAt(0).performClick()
        // Picking a suggestion hides the inspiration panel and sends that text.
        assertEquals(View.GONE, a.binding.inspirationLayout.visibility)
        payByCoin()
        waitFor("reply") { shown(a).any { "你问「$suggestion」" in it } }
    }

    @Test
    fun voiceAndPictureOfAReply() {
        val players = mutableListOf<ShadowMediaPlayer>()
        // Every player reports a duration of 1000 ms and no preparation delay, so playback can
        // start right away.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        // Collects the shadow of each MediaPlayer the app creates.
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
        val a = openChat(rule.backend, 101)
        send(a, "你好")
        waitFor("reply") { shown(a).any { "「你好」，我记下了" in it } }

        row(a, "「你好」，我记下了").requireViewById<View>(R.id.chatVoice).performClick()
        waitFor("playing") { players.any { it.state == ShadowMediaPlayer.State.STARTED } }
        val url = a.viewModel.chatTtsResult.value!!.fileUrl!!
        // single() also asserts that exactly one player was created, and that its data source is
        // the TTS file URL.
        assertEquals(DataSource.toDataSource(url), players.single().dataSource)
        // WAV audio files begin with the ASCII bytes "RIFF".
        assertEquals("RIFF", String(URL(url).readBytes().copyOf(4)))

        row(a, "「你好」，我记下了").requireViewById<View>(R.id.chatPicture).performClick()
        // Unlike young mode, the picture here is paid for first.
        payByCoin()
        waitFor("picture") { latestDialog() is ChatPictureDialog }
        val picture = (latestDialog() as ChatPictureDialog).url
        assertEquals("PNG", String(URL(picture).readBytes().copyOfRange(1, 4)))
    }

    @Test
    fun modeChangeNeedsVipForLoveMode() {
        val a = openChat(rule.backend, 202)
        // Waits for both the request and the view model's result, so the picker opens with the
        // modes loaded.
        waitFor("modes") { rule.backend.called("ai/chatMode/get") && a.viewModel.chatModeGetResult.value != null }
        a.binding.changeModel2.performClick()
        val picker = latestDialog() as ChangeModelDialog
        picker.requireViewById<View>(R.id.modeLove).performClick()
        // Without VIP, choosing love mode shows TipDialog3 and sends no unlock request.
        assertTrue(latestDialog() is TipDialog3)
        assertFalse(rule.backend.called("ai/chatMode/unlock"))
        latestDialog()!!.dismiss()

        vipUntilTomorrow()
        picker.requireViewById<View>(R.id.modeLove).performClick()
        // Once VIP is active, the same click unlocks the mode and marks it selected.
        waitFor("unlocked") { picker.requireViewById<TextView>(R.id.modeLove).isSelected }
        picker.requireViewById<View>(R.id.modeSave).performClick()
        // Love mode costs coins, so it is confirmed first.
        latestDialog()!!.requireViewById<View>(R.id.tipButton1).performClick()
        waitFor("saved") { ShadowToast.getTextOfLatestToast() == "模式更换成功" }
        send(a, "你好")
        // Replies in love mode carry this prefix.
        waitFor("reply") { shown(a).any { it.startsWith("（满怀爱意）") } }
        // One message in love mode took 100 down to 85.
        assertEquals(85, account.coins)
    }

    @Test
    fun settingsResultClearsHistory() {
        val a = openChat(rule.backend, 101)
        send(a, "你好")
        waitFor("reply") { shown(a).any { "「你好」，我记下了" in it } }
        a.binding.ivChatSetting.performClick()
        // The settings screen is started for a result and given the role id.
        val started = shadowOf(a).nextStartedActivityForResult
        assertEquals(ChatSettingActivity::class.java.name, started.intent.component?.className)
        assertEquals("101", started.intent.getStringExtra("aiAdConfigId"))
        // Sends back a result saying the memory was cleared, as the settings screen would.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("extra_memory_cleared", true))
        ShadowLooper.idleMainLooper()
        // The history is cleared, but the role introduction is shown again.
        assertFalse(shown(a).contains("你好"))
        assertTrue(shown(a).any { "温柔的钢琴老师" in it })
    }

    @Test
    fun backInYoungModeOpensYoungActivity() {
        SpUtil.putBoolean(app, "YOUNG_MODE_ENABLED", true)
        val a = openChat(rule.backend, 101)
        // The on-screen back button and the system back both open YoungActivity, and the chat is
        // not finished.
        a.binding.back.performClick()
        assertEquals(YoungActivity::class.java.name, shadowOf(a).nextStartedActivity.component?.className)
        a.onBackPressedDispatcher.onBackPressed()
        assertEquals(YoungActivity::class.java.name, shadowOf(a).nextStartedActivity.component?.className)
        assertFalse(a.isFinishing)
    }
}
