package com.garnolio.fj

import android.os.Looper
import backend.Backend
import com.garnolio.fj.ad.AdShowManager
import com.garnolio.fj.data.api.config.RetrofitConfig
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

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
