/*
 * Robolectric tests follow the app from process start: the consent dialog, the SDK start and
 * config load, the splash screen's choice between the login page and MainActivity, the app-wide
 * risk, VIP and channel queries, and the crash and foreground reports. Tests change ATSDK's static
 * ad timing fields, and resetAds restores them after each test because they outlive it.
 * launchWithToken models a later start with consent already stored, and nextScreen advances the
 * main looper until the splash opens another activity. Backend requests are checked through
 * BackendRule, and route can hold a reply back to model a slow server.
 */
package com.garnolio.fj

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ProcessLifecycleOwner
import backend.Backend
import com.anythink.core.api.ATSDK
import com.garnolio.fj.ad.Config
import com.garnolio.fj.common.SdkConsentManager
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.config.AppDataManager
import com.garnolio.fj.data.model.BehaviorTrigger
import com.garnolio.fj.data.model.remote.user.UserInfoData
import com.garnolio.fj.service.KeepAliveService
import com.garnolio.fj.ui.activity.MainActivity
import com.garnolio.fj.ui.activity.SettingActivity
import com.garnolio.fj.ui.activity.SplashActivity
import com.garnolio.fj.ui.activity.WeChatLoginActivity
import com.garnolio.fj.ui.dialog.AgreementDialog
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.CountDownLatch
import org.junit.After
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

/** Process start, consent and the splash's way to the login page or the main screen. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule
    val rule = BackendRule()
    private val app: App get() = RuntimeEnvironment.getApplication() as App

    @After
    fun resetAds() {
        // Restores the show and load delays that single tests change; the no-fill flag is not
        // reset here.
        ATSDK.testAdMillis = 3000L
        ATSDK.testLoadMillis = 0L
    }

    /**
     * Takes the next started activity from the application's shadow and turns its class name back
     * into a Class; null when none was started.
     */
    private fun nextActivity(): Class<*>? =
        shadowOf(app as Application).nextStartedActivity?.component?.className?.let { Class.forName(it) }

    /** Runs the main looper, 200 ms of its clock a step, until the splash starts its next screen. */
    private fun nextScreen(what: String, timeoutMs: Long = 5000): Class<*>? {
        var next: Class<*>? = null
        waitFor(what, timeoutMs) {
            // Each step moves the looper clock ahead so timed splash work, such as the ad timeout,
            // gets to run.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
            next = nextActivity()
            next != null
        }
        return next
    }

    /** A start with consent stored: App.onCreate starts the privacy SDKs, as on a later start. */
    private fun launchWithToken(token: String): SplashActivity {
        // Consent is stored before initPrivacySdk, and the token before the splash is built, so
        // the splash sees both when it starts.
        SdkConsentManager.grantConsent(app)
        app.initPrivacySdk()
        SpUtil.putString(app, "TOKEN", token)
        return Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    }

    @Test
    fun agreeingStoresConsentStartsSdksAndLoadsConfig() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // A first start without stored consent shows AgreementDialog at once.
        val dialog = ShadowDialog.getLatestDialog() as AgreementDialog
        assertTrue(dialog.isShowing)
        // Agreeing stores consent and starts KeepAliveService; the waits that follow check the box
        // id, the config request and the stored ad config one after another.
        dialog.requireViewById<View>(R.id.sure).performClick()
        assertTrue(SdkConsentManager.hasConsent(app))
        assertEquals(KeepAliveService::class.java.name, shadowOf(app as Application).nextStartedService.component?.className)
        waitFor("the ShuMei box id") { SpUtil.getStringOrEmpty(app, "BOX_ID").isNotEmpty() }
        waitFor("the configuration") { rule.backend.called("system/config/all") }
        waitFor("the ad config stored") { AppDataManager.systemInfoData?.ad?.adBool == true }
        // The app id comes from the backend's config reply through Config.
        assertEquals("a_fj_test", Config.appId)
        assertFalse(splash.isFinishing)
    }

    @Test
    fun refusingFinishesTheSplash() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        (ShadowDialog.getLatestDialog() as AgreementDialog).requireViewById<View>(R.id.close).performClick()
        // Closing the dialog finishes the splash with no consent stored and no config request
        // made.
        assertTrue(splash.isFinishing)
        assertFalse(SdkConsentManager.hasConsent(app))
        assertFalse(rule.backend.called("system/config/all"))
    }

    @Test
    fun consentWithdrawnInSettingsIsAskedForAgainOnTheNextStart() {
        SdkConsentManager.grantConsent(app)
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        assertEquals("已同意", settings.binding.consentStatus.text.toString())
        // The row shows the stored consent; tapping it opens a dialog whose text includes both the
        // SDK list and the background text.
        settings.binding.consentLayout.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val texts = dialog.requireViewById<TextView>(R.id.tipContent).text.toString()
        assertTrue(texts.contains(SdkConsentManager.getSdkListText()) && texts.contains(SdkConsentManager.getBackgroundText()))
        // The first button withdraws consent; the row label changes and the next splash asks again
        // with AgreementDialog.
        dialog.requireViewById<View>(R.id.tipButton1).performClick()
        assertEquals("未同意", settings.binding.consentStatus.text.toString())
        assertFalse(SdkConsentManager.hasConsent(app))
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertTrue(ShadowDialog.getLatestDialog() is AgreementDialog)
    }

    @Test
    fun riskVipAndChannelQueries() {
        // Without a stored risk status the app is not risk-controlled; storing 1 makes it
        // controlled and isNoRisk false.
        assertFalse(App.isRiskControlled())
        SpUtil.putString(app, "RISK_STATUS", "1")
        assertTrue(App.isRiskControlled())
        assertFalse(App.isNoRisk())

        // isVIP reads expireTime in this exact pattern: one day ahead counts, one second past does
        // not, and a value with no time part is not taken as VIP.
        val fmt = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        app.setUserInfo(UserInfoData(expireTime = LocalDateTime.now().plusDays(1).format(fmt)))
        assertTrue(App.isVIP())
        app.setUserInfo(UserInfoData(expireTime = LocalDateTime.now().minusSeconds(1).format(fmt)))
        assertFalse(App.isVIP())
        app.setUserInfo(UserInfoData(expireTime = "2099-01-01"))
        assertFalse(App.isVIP())

        // The channel falls back to the string resource until a channel is stored under
        // KEY_CHANNEL.
        assertEquals(app.getString(R.string.channel), App.getChannel())
        SpUtil.putString(app, "KEY_CHANNEL", "store_a")
        assertEquals("store_a", App.getChannel())
        assertEquals(app.getString(R.string.sub_channel_id), App.getSubChannelId())
    }

    @Test
    fun withoutTokenTheSplashGoesToTheLoginPage() {
        // An empty token leads to the login page without any token check at the backend.
        launchWithToken("")
        waitFor("the login page", 8000) { nextActivity() == WeChatLoginActivity::class.java }
        assertFalse(rule.backend.called("user/loginValid"))
    }

    @Test
    fun anInvalidTokenIsClearedAndLeadsToTheLoginPage() {
        // An unknown token is checked at the backend, rejected and stored back as an empty string
        // before the login page opens.
        launchWithToken("not-a-token")
        waitFor("the login page", 8000) { nextActivity() == WeChatLoginActivity::class.java }
        assertTrue(rule.backend.called("user/loginValid"))
        assertEquals("", SpUtil.getString(app, "TOKEN"))
    }

    @Test
    fun aValidTokenLoadsTheUserAndGoesOnAfterTheSplashAd() {
        // Ads finish at once and GUIDANCE is set to 1, so after the user's data loads the splash
        // goes on to MainActivity.
        ATSDK.testAdMillis = 0
        SpUtil.putInt(app, "GUIDANCE", 1)
        val splash = launchWithToken(rule.backend.login("13800000001"))
        waitFor("the user info") { rule.backend.called("user/v5/profile") }
        // Each startup request is waited for in turn; since calls are recorded, the order in which
        // the app makes them does not matter.
        for (path in listOf("app/open", "unlock/config/all", "ai/intimacy/config", "greeting/trigger")) {
            waitFor(path) { rule.backend.called(path) }
        }
        assertTrue(rule.backend.called("behavior/add", BehaviorTrigger.AI_APP_START.value))
        assertEquals(MainActivity::class.java, nextScreen("the main screen"))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun aSplashAdLoadedAfterItsTimeoutIsNotShown() {
        // The splash ad takes 6000 ms to load, so the splash moves on first; 2000 ms more of clock
        // then show the late ad is never added and the logo stays visible.
        ATSDK.testLoadMillis = 6000L
        SpUtil.putInt(app, "GUIDANCE", 1)
        val splash = launchWithToken(rule.backend.login("13800000001"))
        assertEquals(MainActivity::class.java, nextScreen("the main screen after the timeout"))
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2000))
        assertEquals(0, splash.binding.openAds.childCount)
        assertEquals(View.VISIBLE, splash.binding.logo.visibility)
    }

    @Test
    fun aSlowConfigurationStillChecksTheStoredLogin() {
        ATSDK.testAdMillis = 0
        SpUtil.putInt(app, "GUIDANCE", 1)
        val configHeld = CountDownLatch(1)
        // The config reply blocks on the latch until countDown and then returns the stored config;
        // 3000 ms of looper clock pass while it is held.
        rule.backend.route("system/config/all") { configHeld.await(); Backend.data.get("config") }
        launchWithToken(rule.backend.login("13800000001"))
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(3000))
        configHeld.countDown()
        assertEquals(MainActivity::class.java, nextScreen("the main screen", 8000))
        // Even with the config late, the stored login is still checked at the backend.
        assertTrue(rule.backend.called("user/loginValid"))
    }

    @Test
    fun withoutNetworkTheSplashRetriesWithAToast() {
        // No ad fill and no active network: the splash shows the no-network toast and starts
        // nothing. The finally clears the fill flag because resetAds does not.
        ATSDK.testNoFill = true
        try {
            val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            shadowOf(cm).setActiveNetworkInfo(null)
            launchWithToken(rule.backend.login("13800000002"))
            waitFor("the no-network toast") { ShadowToast.getTextOfLatestToast() == "网络未连接" }
            assertEquals(null, nextActivity())
        } finally {
            ATSDK.testNoFill = false
        }
    }

    @Test
    fun aCrashIsReportedToTheBackend() {
        SdkConsentManager.grantConsent(app)
        // An uncaught exception on another thread must reach the backend both as a crash report
        // naming the exception and as an error behaviour; consent is granted first.
        val t = Thread { throw IllegalStateException("boom") }
        t.start()
        t.join()
        waitFor("the crash report") { rule.backend.called("system/crash/report", "IllegalStateException") }
        waitFor("the crash behaviour") { rule.backend.called("behavior/add", BehaviorTrigger.AI_APP_ERROR.value) }
    }

    @Test
    fun foregroundAndBackgroundAreReported() {
        SdkConsentManager.grantConsent(app)
        // onStart and onStop are called directly with the process lifecycle owner, and each sends
        // its own behaviour report.
        app.onStart(ProcessLifecycleOwner.get())
        waitFor("the foreground report") { rule.backend.called("behavior/add", BehaviorTrigger.AI_APP_RECEPTION.value) }
        app.onStop(ProcessLifecycleOwner.get())
        waitFor("the background report") { rule.backend.called("behavior/add", BehaviorTrigger.AI_APP_BACKGROUND.value) }
    }
}
