package com.garnolio.fj

import android.app.Dialog
import android.os.Looper
import android.view.View
import com.garnolio.fj.ad.AdTrigger
import com.garnolio.fj.ad.Config
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.data.model.remote.unlock.UnlockGrant
import com.garnolio.fj.data.model.remote.unlock.V5UnlockPoint
import com.garnolio.fj.manage.V5UnlockManager
import com.garnolio.fj.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

private const val ID = "13800000001"

@RunWith(RobolectricTestRunner::class)
class UnlockTest {
    @get:Rule
    val rule = BackendRule()

    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var activity: MainActivity
    private var grant: UnlockGrant? = null

    @Before
    fun setUp() {
        // The token is stored before the activity is built, so the app starts out logged in as
        // this account.
        SpUtil.putString(app, "TOKEN", rule.backend.login(ID))
        Config.appId = "a_fj_test"
        Config.appKey = "k_fj_test"
        Config.rewardPlacementID = "b_reward"
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun account() = rule.backend.account(ID)

    private fun unlock(point: V5UnlockPoint, aiId: Int?, resourceId: String?, adTrigger: String = "") =
        V5UnlockManager.unlock(activity, point, aiId, resourceId, adTrigger) { grant = it }

    /** The unlock dialog once it shows (the loading dialog comes and goes around it). */
    private fun unlockDialog(): Dialog {
        // The loading dialog can be the latest one for a while, so this waits until the latest
        // dialog has the coin button.
        waitFor("unlock dialog") { ShadowDialog.getLatestDialog()?.findViewById<View?>(R.id.btnCoin) != null }
        return ShadowDialog.getLatestDialog()
    }

    private fun Dialog.view(id: Int): View = findViewById(id)!!

    @Test
    fun youngModeGrantsAtOnceWithoutBackend() {
        SpUtil.putBoolean(app, "YOUNG_MODE_ENABLED", true)
        // The resourceId is blank, and the expected grant carries the aiId "12" in its place.
        unlock(V5UnlockPoint.AI_V5_GIFT, 12, " ")
        assertEquals(UnlockGrant(resourceId = "12"), grant)
        assertFalse(rule.backend.called("unlock/v5/options"))
    }

    @Test
    fun coinUnlockSpendsBalanceAndHandsOnTheBackendsGrant() {
        account().coins = 30
        unlock(V5UnlockPoint.AI_V5_GIFT, 7, "3")
        val dialog = unlockDialog()
        dialog.view(R.id.btnCoin).performClick()
        waitFor("grant") { grant != null }
        assertEquals("3", grant!!.resourceId)
        assertTrue(account().grants.containsKey(grant!!.operationId))
        assertEquals(grant!!.operationId, V5UnlockManager.lastOperationId)
        // The balance goes from 30 to 10, so the unlock took 20 coins.
        assertEquals(10, account().coins)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun shortBalanceIsRefusedWithTheMessageAndCoinOnlyPointOffersNoAd() {
        account().coins = 30
        // This point offers no ad, so only the coin button can pay.
        unlock(V5UnlockPoint.AI_V5_HAREM_EXPAND_UNLOCK, null, V5UnlockPoint.AI_V5_HAREM_EXPAND_UNLOCK.code)
        val dialog = unlockDialog()
        assertEquals(View.GONE, dialog.view(R.id.btnAd).visibility)
        dialog.view(R.id.btnCoin).performClick()
        // The refusal is shown as a toast with the backend's message, and the dialog stays open
        // for another try.
        waitFor("refusal") { ShadowToast.getTextOfLatestToast() == "心动币余额不足" }
        assertNull(grant)
        assertEquals(30, account().coins)
        assertTrue(dialog.isShowing)
    }

    @Test
    fun cancelEndsTheFlowWithoutGrantSoTheNextUnlockStarts() {
        unlock(V5UnlockPoint.AI_V5_LOVE_RECORD, 7, "7")
        val first = unlockDialog()
        first.view(R.id.btnCancel).performClick()
        // Running the main looper lets the cancel finish before the second unlock is called; that
        // call must then show a new dialog.
        shadowOf(Looper.getMainLooper()).idle()
        unlock(V5UnlockPoint.AI_V5_LOVE_RECORD, 7, "7")
        assertNotSame(first, unlockDialog())
        assertNull(grant)
    }

    @Test
    fun adUnlockGrantsAfterTheReward() {
        unlock(V5UnlockPoint.AI_V5_CHAT_WITH_CHARACTER, 7, null, AdTrigger.AI_SELECT_FIRST_UNLOCK.value)
        unlockDialog().view(R.id.btnAd).performClick()
        // This advances the clock past the test video, so its reward fires and the video closes.
        watchAd()
        waitFor("grant") { grant != null }
        assertEquals("7", grant!!.resourceId)
        assertTrue(account().grants.containsKey(grant!!.operationId))
        // The reward was reported under the unlock's ad decision point.
        assertTrue(rule.backend.called("behavior/add", "\"AISelectFirstUnlock\",\"behaviorObject\":\"ad\",\"behaviorSource\":\"adReward\""))
        // The ad path spends no coins, and the balance is still 0.
        assertEquals(0, account().coins)
    }
}
