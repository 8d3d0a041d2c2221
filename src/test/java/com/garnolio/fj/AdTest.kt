/*
 * Robolectric tests drive AdShowManager with the app's reward, banner and interstitial delegates
 * and check the load requests, toasts and backend reports that follow. setUp stores one ad record
 * in both Config and AppDataManager and sets ATSDK.testAdMillis to 0, so test ads finish at once,
 * then builds a MainActivity. Each delegate subclass adds its name to requests from onAdRequest,
 * so an empty list means a gate refused the show before any load began. tearDown puts the ad delay
 * back to 3000 ms.
 */
package com.garnolio.fj

import android.os.Looper
import android.widget.FrameLayout
import androidx.lifecycle.ProcessLifecycleOwner
import com.anythink.core.api.ATSDK
import com.garnolio.fj.ad.AdShowManager
import com.garnolio.fj.ad.AdTrigger
import com.garnolio.fj.ad.Config
import com.garnolio.fj.ad.adaction.BannerAdStateDelegate
import com.garnolio.fj.ad.adaction.IntersAdStateDelegate
import com.garnolio.fj.ad.adaction.RewardAdStateDelegate
import com.garnolio.fj.common.SdkConsentManager
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.config.AppDataManager
import com.garnolio.fj.data.model.remote.system.SystemAdData
import com.garnolio.fj.data.model.remote.system.SystemInfoData
import com.garnolio.fj.ui.activity.MainActivity
import com.garnolio.fj.ui.activity.SplashActivity
import com.quatetia.adadapter.AdManager
import com.garnolio.fj.ui.dialog.LoadingDialog
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowToast

/** AdShowManager over the ad adapter and the Taku stand-in: the reward path and the gates. */
@RunWith(RobolectricTestRunner::class)
class AdTest {
    @get:Rule
    val rule = BackendRule()
    private val app get() = RuntimeEnvironment.getApplication() as App
    private lateinit var activity: MainActivity
    /**
     * Names of the delegates whose onAdRequest ran, in call order; a refusing gate leaves it
     * untouched.
     */
    private val requests = mutableListOf<String>()

    @Before
    fun setUp() {
        val ad = SystemAdData(id = "1", adBool = true, appId = "a", appKey = "k", rewardPlacementID = "r",
            insertAdId = "i", feedPlacementID = "f", bannerAdId = "b", splashAdId = "s", csjSplashAdId = "c")
        Config.setAdConfig(ad)
        AppDataManager.systemInfoData = SystemInfoData(ad = ad)
        // The delay lives on ATSDK, not on the test object, so it outlasts the test; tearDown must
        // restore it.
        ATSDK.testAdMillis = 0
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        ATSDK.testAdMillis = 3000L
    }

    /**
     * Reward delegate for placement space1 with the first-rewarded trigger; super.onAdRequest runs
     * first so the delegate's own request logic still happens before the name is recorded.
     */
    private fun reward(onComplete: (Boolean) -> Unit) = object : RewardAdStateDelegate(
        "space1", App.adsViewModel, AdTrigger.AI_FIRST_REWARDED.value, LoadingDialog(activity), onComplete
    ) {
        override fun onAdRequest() {
            super.onAdRequest()
            requests.add("reward")
        }
    }

    @Test
    fun aRewardAdDeliversItsRewardAndTheCompletionAndDebounces() {
        var done: Boolean? = null
        // The second show arrives while the first is still loading, so it requests nothing and
        // shows the busy toast instead; requests therefore holds a single entry.
        AdShowManager.showRewardAd(activity, reward { done = it })
        AdShowManager.showRewardAd(activity, reward { })
        waitFor("the reward completion") { done != null }
        assertEquals(true, done)
        assertEquals("广告获取中，请稍后再试", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("reward"), requests)
        // The reward report reaches the backend after the completion callback, so it is waited for
        // separately.
        waitFor("the reward report") { rule.backend.called("behavior/add", "adReward") }
    }

    @Test
    fun riskAndVipGatesRefuse() {
        val banner = object : BannerAdStateDelegate(App.adsViewModel, AdTrigger.AI_FIRST_REWARDED.value) {
            override fun onAdRequest() {
                super.onAdRequest()
                requests.add("banner")
            }
        }
        val inters = object : IntersAdStateDelegate(App.adsViewModel, AdTrigger.AI_TIME_INTERS.value) {
            override fun onAdRequest() {
                super.onAdRequest()
                requests.add("inters")
            }
        }
        // With isVip true neither the banner nor the interstitial gets as far as onAdRequest.
        AdShowManager.showBannerAd(activity, FrameLayout(activity), banner, isVip = true)
        AdShowManager.showIntersAd(activity, inters, true)
        assertTrue(requests.isEmpty())
        AdShowManager.showBannerAd(activity, FrameLayout(activity), banner, isVip = false)
        AdShowManager.showIntersAd(activity, inters, false)
        assertEquals(listOf("banner", "inters"), requests)

        // Risk status 1 blocks all three ad kinds without any request and without a toast.
        SpUtil.putString(app, "RISK_STATUS", "1")
        AdShowManager.showBannerAd(activity, FrameLayout(activity), banner, isVip = false)
        AdShowManager.showIntersAd(activity, inters, false)
        AdShowManager.showRewardAd(activity, reward { })
        assertEquals(listOf("banner", "inters"), requests)
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun whileTheSplashShowsAnUninitialisedSdkRefusesTheRewardAd() {
        // The SDK not yet started, as before the splash's config arrives (AdManager keeps it process-wide).
        AdManager::class.java.getDeclaredField("initialized").apply { isAccessible = true }.setBoolean(AdManager, false)
        // The reward ad is asked for from the splash screen; the refusal toast appears and no load
        // starts.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        AdShowManager.showRewardAd(splash, reward { })
        waitFor("the not-ready toast") { ShadowToast.getTextOfLatestToast() == "广告获取失败，请稍后再试！" }
        assertTrue(requests.isEmpty())
    }

    @Test
    fun comingBackFromTheBackgroundTriesAnInterstitial() {
        // The activity and then the process are stopped and started again; the ground-return
        // interstitial report is expected after the process's onStart.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        SdkConsentManager.grantConsent(app)
        controller.pause().stop()
        app.onStop(ProcessLifecycleOwner.get())
        controller.start()
        app.onStart(ProcessLifecycleOwner.get())
        waitFor("the interstitial") { rule.backend.called("behavior/add", AdTrigger.AI_GROUND_RETURN_SHOW_INTERS.value) }
    }

    @Test
    fun theMainScreenTriesTheTimedInterstitialEveryTwoMinutes() {
        // Moves the main looper's clock two minutes ahead; the MainActivity from setUp is then
        // expected to report its timed interstitial.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
        waitFor("the timed interstitial") { rule.backend.called("behavior/add", AdTrigger.AI_TIME_INTERS.value) }
    }

    @Test
    fun adTriggerLookupIsExact() {
        // Lookup compares the value exactly, spelling and case included, so a lower-cased value
        // returns null.
        assertEquals(AdTrigger.AI_FIRST_REWARDED, AdTrigger.fromValue("AIFirstRewared"))
        assertNull(AdTrigger.fromValue("aifirstrewared"))
    }
}
