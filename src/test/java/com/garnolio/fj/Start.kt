package com.garnolio.fj

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.startup.InitializationProvider
import com.garnolio.fj.common.SdkConsentManager
import com.garnolio.fj.common.utils.SpUtil
import backend.Backend
import java.io.File
import java.net.Socket
import java.time.Duration
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The app's start in its host, Robolectric (README: `mvn -B test-compile exec:exec@start`): App from
 * the manifest, the launcher activity launched as the launcher does, the activities it starts launched
 * in turn, the main looper run for a while (the backend stand-in started first when it isn't
 * running); then it prints what shows and saves target/start.png.
 * Not a test: surefire doesn't run it.
 */
fun main() {
    val result = JUnitCore.runClasses(StartRun::class.java)
    result.failures.forEach { println(it.trace) }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartRun {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // The backend stand-in on its port (R.string.base_url), started here when it isn't running.
        var backend: Backend? = null
        if (runCatching { Socket("127.0.0.1", 18080).close() }.isFailure) {
            backend = Backend().apply { start(18080) }
            println("start: backend stand-in started on 127.0.0.1:18080")
        }
        // -Dstart.user=ID: a returning user, who agreed, went through the guidance and logged in as
        // ID on an earlier run.
        System.getProperty("start.user")?.takeIf { it.isNotEmpty() }?.let { id ->
            val token = backend?.login(id) ?: error("start.user needs the start's own backend stand-in")
            SdkConsentManager.grantConsent(app)
            SpUtil.putString(app, "TOKEN", token)
            SpUtil.putInt(app, "GUIDANCE", 1)
            (app as App).initPrivacySdk()
            println("start: as user $id: consent, guidance and login stored")
        }
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var top: Activity? = null
        val seconds = System.getProperty("start.seconds", "15").toLong()
        var agree = System.getProperty("start.agree") == "true"
        repeat((seconds * 10).toInt()) {
            intent?.let {
                println("start: launching ${it.component?.className}")
                @Suppress("UNCHECKED_CAST")
                val cls = Class.forName(it.component!!.className) as Class<Activity>
                top = Robolectric.buildActivity(cls, it).setup().get()
            }
            // The main looper's clock goes on with real time, as the SDKs' own timers do.
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // -Dstart.agree=true: the user taps 同意并使用 on the consent dialog.
            ShadowDialog.getLatestDialog()?.takeIf { agree && it.isShowing }?.findViewById<View>(R.id.sure)?.let {
                println("start: tapping ${(it as TextView).text}")
                it.performClick()
                agree = false
            }
            intent = shadowOf(app).nextStartedActivity?.takeIf { it.component != null }
        }
        val activity = top ?: return
        println("activity: ${activity.javaClass.name}${if (activity.isFinishing) " (finishing)" else ""}")
        println(texts(activity.window.decorView).joinToString("\n") { "  $it" })
        val dialog: Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        var root = activity.window.decorView
        if (dialog != null) {
            println("dialog: ${dialog.javaClass.name}")
            println(texts(dialog.window!!.decorView).joinToString("\n") { "  $it" })
            root = dialog.window!!.decorView
        }
        shot(root, File("target/start.png"))
    }

    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOfNotNull(v.text?.toString()?.takeIf { it.isNotBlank() })
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun shot(root: View, file: File) {
        val bmp = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.path}")
    }
}
