/*
 * Drives the phone, WeChat, real-name, deletion and logout screens under Robolectric against the
 * backend held by BackendRule. Each test builds an activity, types into its binding's fields and
 * clicks. It then idles the main looper or waits for a toast or a finishing page, because replies
 * from the backend come back off the main thread. Results are checked through toasts, the next
 * started intent, values stored by SpUtil and the calls the backend recorded. loggedIn must run
 * before pages that need a session, and nextStarted takes intents off the application's queue one
 * at a time.
 */
package com.garnolio.fj

import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.garnolio.fj.common.DeviceIDManager
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.common.wechat.WeChatOAuthClient
import com.garnolio.fj.data.api.config.RetrofitConfig
import com.garnolio.fj.data.repository.UserRepository
import com.garnolio.fj.databinding.ActivityPhoneLoginBinding
import com.garnolio.fj.ui.activity.AccountSecurityActivity
import com.garnolio.fj.ui.activity.IdCardAuthActivity
import com.garnolio.fj.ui.activity.PhoneLoginActivity
import com.garnolio.fj.ui.activity.RealNameAuthActivity
import com.garnolio.fj.ui.activity.SettingActivity
import com.garnolio.fj.ui.activity.SplashActivity
import com.garnolio.fj.ui.activity.WeChatLoginActivity
import com.garnolio.fj.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import java.time.Duration
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Login and account (notes C J1-J12): phone and WeChat login, real-name checks, deletion, logout. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * JUnit builds a new LoginTest for each test method, so every test gets its own rule and
     * backend, which records calls and hands out tokens and SMS codes.
     */
    @get:Rule
    val rule = BackendRule()
    /**
     * A getter rather than a stored value, so it always returns the application Robolectric
     * created for the running test.
     */
    private val app: App get() = RuntimeEnvironment.getApplication() as App
    /**
     * The account that logs in, receives SMS codes and is looked up on the backend in the phone
     * tests.
     */
    private val phone = "13812345678"

    /**
     * Runs every task already due on the paused main looper without moving its clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Idles first so that a toast posted by a click is shown, then returns its text, or null when
     * no toast was shown in this test.
     */
    private fun toast(): String? = idle().let { ShadowToast.getTextOfLatestToast()?.toString() }

    /**
     * For results that arrive from the network, where a single idle can come too early.
     */
    private fun waitToast(text: String) = waitFor("toast $text") { ShadowToast.getTextOfLatestToast()?.toString() == text }

    /** The next activity started, and whether it was started as a new, cleared task. */
    private fun nextStarted(): Pair<String?, Boolean> = shadowOf(app as Application).nextStartedActivity.let {
        // Both flag bits must be set: an intent with only FLAG_ACTIVITY_NEW_TASK gives false. When
        // no activity was started, the result is null to false.
        it?.component?.className to (it != null && it.flags and CLEARED == CLEARED)
    }

    /**
     * Replaces the whole text rather than appending, so typing "abcd" after "123" leaves only
     * "abcd".
     */
    private fun EditText.type(s: String) = setText(s)

    private fun phoneLogin(): Pair<PhoneLoginActivity, ActivityPhoneLoginBinding> {
        // With EXTRA_AGREED the agreement box starts ticked, so the first test logs in without
        // touching it.
        val a = Robolectric.buildActivity(PhoneLoginActivity::class.java,
            Intent().putExtra(PhoneLoginActivity.EXTRA_AGREED, true)).setup().get()
        return a to a.binding
    }

    /**
     * Puts a backend token under the key the app reads, as a finished login would.
     */
    private fun loggedIn() = SpUtil.putString(app, "TOKEN", rule.backend.login(phone))

    /**
     * Confirms the latest AlertDialog, then idles so that the click's work runs before the test
     * asserts.
     */
    private fun positive() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test
    fun phoneLoginWithTheTextedCodeStoresTheTokenAndReturnsToTheSplash() {
        val (page, b) = phoneLogin()
        b.phoneEt.type(phone)
        // Asks the backend to text a code to the number typed above.
        b.getCodeBtn.performClick()
        waitToast("验证码已发送")
        // While the resend countdown runs, the button stays disabled and shows the remaining time.
        assertFalse(b.getCodeBtn.isEnabled)
        assertTrue(b.getCodeBtn.text.startsWith("重新发送("))
        // Moves the looper clock 61 seconds, past the end of the countdown, so the button is
        // restored and enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertEquals("获取验证码", b.getCodeBtn.text.toString())
        assertTrue(b.getCodeBtn.isEnabled)

        // The code the backend sent to this number; the !! fails the test if no code was sent.
        b.codeEt.type(rule.backend.smsCode(phone)!!)
        b.loginBtn.performClick()
        waitFor("the splash") { page.isFinishing }
        // The splash is started as a new, cleared task, so the login page can't be reached with
        // Back.
        assertEquals(SplashActivity::class.java.name to true, nextStarted())
        assertEquals(rule.backend.account(phone).token, SpUtil.getString(app, "TOKEN"))
        // The login identity recorded for the device is the phone number itself.
        assertEquals(phone, DeviceIDManager.getLoginIdentity())
    }

    @Test
    fun phoneLoginRefusals() {
        val (page, b) = phoneLogin()
        // Eleven digits, but the number is still refused. The same toast comes from both the
        // get-code and the login button.
        b.phoneEt.type("12345678901")
        b.getCodeBtn.performClick()
        assertEquals("请输入正确的手机号", toast())
        b.loginBtn.performClick()
        assertEquals("请输入正确的手机号", toast())
        // No code was sent, so the countdown never started.
        assertTrue(b.getCodeBtn.isEnabled)

        b.phoneEt.type(phone)
        // A three-character code is refused before the agreement is checked.
        b.codeEt.type("123")
        b.loginBtn.performClick()
        assertEquals("请输入短信验证码", toast())
        // A four-character code passes the local check, so unticking the box reaches the agreement
        // refusal.
        b.codeEt.type("abcd")
        b.agreementCheckBox.isChecked = false
        b.loginBtn.performClick()
        assertEquals("请先阅读并同意《用户协议》和《隐私政策》", toast())
        // Every refusal so far was local; neither SMS endpoint was called.
        assertFalse(rule.backend.called("sms/login/send"))
        assertFalse(rule.backend.called("sms/login/verify"))

        b.agreementCheckBox.isChecked = true
        b.loginBtn.performClick()
        // With the box ticked, the code reaches the backend, which rejects it.
        waitToast("验证码错误，请重新输入")
        assertTrue(b.loginBtn.isEnabled)
        // After a rejected code, no login call follows, no token is stored, and the page stays
        // open for another try.
        assertFalse(rule.backend.called("user/newLogin"))
        assertTrue(SpUtil.getString(app, "TOKEN").isNullOrEmpty())
        assertFalse(page.isFinishing)
    }

    @Test
    fun weChatAuthCodeLogsInThroughWeChatAndTheBackendAndReturnsToTheSplash() {
        // Points the WeChat token exchange at the test backend, so the exchange is recorded below.
        WeChatOAuthClient.accessTokenUrl = "${RetrofitConfig.baseUrl}sns/oauth2/access_token"
        val login = Robolectric.buildActivity(WeChatLoginActivity::class.java).setup().get()
        // The entry page is only created, which is enough for onResp to be delivered to it
        // directly.
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java).create().get()
        // The backend issues an auth code that it resolves to the identity oWx123 during the token
        // exchange.
        entry.onResp(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; code = rule.backend.wxAuthCode("oWx123") })
        // The entry page closes as soon as it has handled the response; the login page finishes
        // later, once the backend replies.
        assertTrue(entry.isFinishing)
        waitFor("the splash") { login.isFinishing }
        assertEquals(SplashActivity::class.java.name to true, nextStarted())
        assertTrue(rule.backend.called("sns/oauth2/access_token"))
        // The exchanged identity is sent in the login body.
        assertTrue(rule.backend.called("user/newLogin", "\"identity\":\"oWx123\""))
        assertEquals(rule.backend.account("oWx123").token, SpUtil.getString(app, "TOKEN"))
    }

    @Test
    fun weChatCallbackCancelDenialUnknownCodeAndStrayIntents() {
        WeChatOAuthClient.accessTokenUrl = "${RetrofitConfig.baseUrl}sns/oauth2/access_token"
        val login = Robolectric.buildActivity(WeChatLoginActivity::class.java).setup().get()
        // A new entry page for each response, given the error code and the optional auth code.
        fun resp(err: Int, code: String? = null) = Robolectric.buildActivity(WXEntryActivity::class.java).create().get()
            .also { it.onResp(SendAuth.Resp().apply { errCode = err; this.code = code }) }

        // Cancelling closes the page and shows no toast.
        assertTrue(resp(BaseResp.ErrCode.ERR_USER_CANCEL).isFinishing)
        assertEquals(null, toast())
        assertTrue(resp(BaseResp.ErrCode.ERR_AUTH_DENIED).isFinishing)
        assertEquals("已拒绝微信授权", toast())
        // A code the backend never issued fails at the token exchange, so login is never attempted
        // and the login page stays open.
        resp(BaseResp.ErrCode.ERR_OK, "made-up")
        waitToast("微信授权已过期，请重新授权")
        assertFalse(rule.backend.called("user/newLogin"))
        assertFalse(login.isFinishing)
        // Opened by anything but WeChat: the blank page closes.
        assertTrue(Robolectric.buildActivity(WXEntryActivity::class.java, Intent()).create().get().isFinishing)
        // The phone login is the other way in.
        login.binding.phoneLoginBtn.performClick()
        // Only the class name is checked here, not the task flags.
        assertEquals(PhoneLoginActivity::class.java.name, nextStarted().first)
    }

    @Test
    fun idCardCheckPassesGoodInputAndRefusesBad() {
        // The check is sent for the logged-in account whose token is stored.
        loggedIn()
        val page = Robolectric.buildActivity(IdCardAuthActivity::class.java).setup().get()
        val b = page.binding
        b.nameEt.setText("张三")
        // The lower-case x is stored in upper case, both in preferences and on the backend
        // account.
        b.idCardEt.setText("11010519491231002x")
        b.submitBtn.performClick()
        waitToast("身份证验证成功")
        assertTrue(page.isFinishing)
        assertEquals("11010519491231002X", SpUtil.getString(app, "REAL_NAME_ID_CARD"))
        assertEquals("11010519491231002X", rule.backend.account(phone).idCard)

        val bad = Robolectric.buildActivity(IdCardAuthActivity::class.java).setup().get().binding
        // A one-character name is refused before the ID number is looked at.
        bad.nameEt.setText("Z")
        bad.submitBtn.performClick()
        assertEquals("请输入正确的姓名", toast())
        bad.nameEt.setText("李四")
        // Differs from the accepted number only in its last character, and is refused locally.
        bad.idCardEt.setText("110105194912310021")
        bad.submitBtn.performClick()
        assertEquals("请输入正确的身份证号", toast())
    }

    @Test
    fun phoneRealNameCheckPassesTheTextedCode() {
        loggedIn()
        val page = Robolectric.buildActivity(RealNameAuthActivity::class.java).setup().get()
        val b = page.binding
        // A number other than the login phone; it becomes the stored real-name phone.
        b.phoneEt.setText("13900001111")
        b.getCodeBtn.performClick()
        waitToast("验证码已发送")
        assertFalse(b.getCodeBtn.isEnabled)
        b.codeEt.setText(rule.backend.smsCode("13900001111"))
        b.submitBtn.performClick()
        waitToast("实名认证成功")
        assertTrue(page.isFinishing)
        assertEquals("13900001111", SpUtil.getString(app, "REAL_NAME_PHONE"))
    }

    @Test
    fun phoneRealNameRefusesBadInputAndAFailedSendLeavesTheButtonFree() {
        loggedIn()
        val b = Robolectric.buildActivity(RealNameAuthActivity::class.java).setup().get().binding
        // Ten digits: refused before any code is sent.
        b.phoneEt.setText("1390000111")
        b.getCodeBtn.performClick()
        assertEquals("请输入正确的手机号", toast())
        b.phoneEt.setText("13900001111")
        // A well-formed number with a wrong code gets as far as the backend, which rejects it, and
        // nothing is stored.
        b.codeEt.setText("0000000")
        b.submitBtn.performClick()
        waitToast("验证码错误")
        assertEquals(null, SpUtil.getString(app, "REAL_NAME_PHONE"))

        // Nothing listens on port 1 of the loopback address, so the send fails. The button must
        // then be enabled again instead of starting a countdown.
        RetrofitConfig.baseUrl = "http://127.0.0.1:1/"
        val offline = Robolectric.buildActivity(RealNameAuthActivity::class.java).setup().get().binding
        offline.phoneEt.setText("13900001111")
        offline.getCodeBtn.performClick()
        waitToast("网络异常，请稍后重试")
        assertTrue(offline.getCodeBtn.isEnabled)
    }

    @Test
    fun accountDeletionFromSettingsAppliesCountsDownAndCancels() {
        Robolectric.buildActivity(SettingActivity::class.java).setup().get()
            .binding.accountSecurityLayout.performClick()
        // The settings row opens the account security page.
        assertEquals(AccountSecurityActivity::class.java.name, nextStarted().first)

        val c = Robolectric.buildActivity(AccountSecurityActivity::class.java).setup()
        val status = c.get().binding.deleteStatus
        // The status reads "未申请" when no deletion application exists.
        assertEquals("未申请", status.text.toString())
        c.get().binding.accountDeleteLayout.performClick()
        // The confirmation dialog's positive button submits the application, which starts a
        // seven-day countdown.
        positive()
        assertEquals("处理中（剩 7 天）", status.text.toString())
        assertEquals("注销申请已提交，7 天内可撤销", toast())

        // 6.5 days ago leaves 0.5 days, which the page shows as 1 day remaining, so part days are
        // rounded up.
        val sixAndAHalfDaysAgo = System.currentTimeMillis() - TimeUnit.HOURS.toMillis(6 * 24 + 12)
        SpUtil.putLong(app, "account_delete_apply_time", sixAndAHalfDaysAgo)
        // The status is read again on resume, which picks up the apply time stored above.
        c.pause().resume()
        assertEquals("处理中（剩 1 天）", status.text.toString())

        // While an application is pending, the same row asks for a withdrawal, which the positive
        // button confirms.
        c.get().binding.accountDeleteLayout.performClick()
        positive()
        assertEquals("未申请", status.text.toString())
        assertEquals("已撤销注销申请", toast())
    }

    @Test
    fun accountDeletionAfterTheCoolingOffIsInForce() {
        // Exactly seven days have passed, so the cooling-off is over.
        SpUtil.putLong(app, "account_delete_apply_time", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(7))
        val page = Robolectric.buildActivity(AccountSecurityActivity::class.java).setup().get()
        assertEquals("已到期", page.binding.deleteStatus.text.toString())
        page.binding.accountDeleteLayout.performClick()
        assertEquals("注销申请已生效，我们将尽快处理", toast())
        // Once the application is in force, the click only shows a toast and opens no dialog.
        assertEquals(null, ShadowDialog.getLatestDialog())
    }

    @Test
    fun logoutClearsTheSessionAndReturnsToTheSplash() {
        loggedIn()
        // Real-name and identity values are stored so that logout has something to clear.
        SpUtil.putString(app, "REAL_NAME_PHONE", phone)
        DeviceIDManager.setLoginIdentity(phone)
        val page = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        page.binding.logoutLayout.performClick()
        assertTrue(page.isFinishing)
        assertEquals(SplashActivity::class.java.name to true, nextStarted())
        // Logout leaves empty strings under the keys rather than null, while the login identity
        // becomes null.
        assertEquals("", SpUtil.getString(app, "TOKEN"))
        assertEquals("", SpUtil.getString(app, "REAL_NAME_PHONE"))
        assertEquals(null, DeviceIDManager.getLoginIdentity())
        assertTrue(UserRepository.isLoggedOut())
    }

    private companion object {
        /**
         * Both flags make up a cleared start: a new task with the old one removed.
         */
        const val CLEARED = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    }
}
