package com.garnolio.fj.ad

import com.garnolio.fj.App
import com.garnolio.fj.ad.adaction.IntersAdStateDelegate
import com.garnolio.fj.common.utils.mainHandler

/**
 * The timed interstitial (AdTrigger.AI_TIME_INTERS): while started, every [INTERVAL_MS] (2 minutes)
 * it tries an interstitial on the current activity, through AdShowManager's gates.
 */
object IntersTimer {
    private const val INTERVAL_MS = 2 * 60 * 1000L

    private val tick = object : Runnable {
        override fun run() {
            AdShowManager.showIntersAd(
                App.getCurrentActivity(),
                object : IntersAdStateDelegate(App.adsViewModel, AdTrigger.AI_TIME_INTERS.value) {},
                App.isVIP()
            )
            mainHandler.postDelayed(this, INTERVAL_MS)
        }
    }

    /** Starts the period anew; a running timer is restarted, not doubled. */
    fun start() {
        mainHandler.removeCallbacks(tick)
        mainHandler.postDelayed(tick, INTERVAL_MS)
    }

    fun cancel() {
        mainHandler.removeCallbacks(tick)
    }
}
