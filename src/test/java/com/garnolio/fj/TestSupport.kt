package com.garnolio.fj

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.anythink.core.api.ATSDK
import com.garnolio.fj.ad.AdShowManager
import com.garnolio.fj.data.api.config.RetrofitConfig
import com.garnolio.fj.ui.activity.chat.MainChatActivity
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * A fresh backend stand-in for each test, with the app's base URL pointed at it; the reward ad's
 * debounce, kept in a process-wide object, starts over too.
 */
class BackendRule : ExternalResource() {
    lateinit var backend: Backend

    override fun before() {
        backend = Backend()
        RetrofitConfig.baseUrl = "http://127.0.0.1:${backend.start(0)}/"
        AdShowManager::class.java.getDeclaredField("lastRewardAdRequestTime").apply { isAccessible = true }.setLong(AdShowManager, 0L)
    }

    override fun after() {
        backend.stop()
    }
}

/**
 * Runs the main looper, its clock going on with real time, until cond holds (network replies and
 * SDK timers come on other threads), or fails.
 */
fun waitFor(what: String, timeoutMs: Long = 5000, cond: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!cond()) {
        assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(10)
    }
}

/** Opens the chat with a role as a Select card does, once its history shows. */
fun openChat(backend: Backend, roleId: Int): MainChatActivity {
    val intent = Intent(RuntimeEnvironment.getApplication(), MainChatActivity::class.java).putExtra("aiAdConfigId", roleId.toString())
    val activity = Robolectric.buildActivity(MainChatActivity::class.java, intent).setup().get()
    waitFor("history") { backend.called("ai/singleChat/history") && activity.binding.recyclerView.adapter!!.itemCount > 0 }
    return activity
}

/** The texts of the visible text views under v, depth first. */
fun texts(v: View): List<String> = when {
    v.visibility != View.VISIBLE -> emptyList()
    v is TextView -> listOf(v.text.toString())
    v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
    else -> emptyList()
}

/** The texts the chat's message list shows. */
fun shown(a: MainChatActivity): List<String> = texts(a.binding.recyclerView)

fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

/** Types [text] and sends it from the keyboard; [paid] pays the unlock a message needs outside young mode. */
fun send(a: MainChatActivity, text: String, paid: Boolean = true) {
    a.binding.messageInput.setText(text)
    a.binding.messageInput.onEditorAction(EditorInfo.IME_ACTION_SEND)
    if (paid) payByCoin()
}

/** Lets the stand-in's test reward video play to its reward and close. */
fun watchAd() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ATSDK.testAdMillis + 100))

/** The dialog list's cell at [index], once laid out. */
fun Dialog.cell(index: Int): View {
    val rv = findViewById<RecyclerView>(R.id.listRv)!!
    waitFor("cell $index") { rv.measure(0, 0); rv.layout(0, 0, 1000, 1000); rv.childCount > index }
    return rv.getChildAt(index)
}

/** Pays the V5 unlock the chat asks for with coins. */
fun payByCoin() {
    var coin: View? = null
    waitFor("unlock dialog") { coin = latestDialog()?.findViewById(R.id.btnCoin); coin != null }
    coin!!.performClick()
}
