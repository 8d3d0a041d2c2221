/*
 * Runs a one-second countdown on the main looper. updateRemainingSeconds sets the seconds left and
 * posts tick. Each tick lowers the count and redraws it, and at zero asks the listener to refresh
 * instead of posting again. updateClaimable switches the claim button, and dismissing removes any
 * pending tick.
 */
package com.garnolio.fj.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.garnolio.fj.R

/**
 * The new user's day-2 gift: a claim button (enabled while claimable) and the time left today,
 * counted down each second; at zero the listener's refresh asks for the new status.
 */
class NextDayGiftDialog(activity: Activity, private var claimable: Boolean) : Dialog(activity) {

    interface TipListener {
        fun button()
        fun refresh()
        fun close()
    }

    private var tipListener: TipListener? = null
    private val claimBtn: TextView
    private val countdown: TextView
    private var remaining = 0L
    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            remaining--
            showRemaining()
            // At zero no further tick is posted, so the countdown stays stopped until
            // updateRemainingSeconds is called again.
            if (remaining <= 0) tipListener?.refresh() else handler.postDelayed(this, 1000)
        }
    }

    init {
        setContentView(R.layout.dialog_next_day_gift)
        claimBtn = findViewById<TextView>(R.id.giftClaim)!!
        countdown = findViewById<TextView>(R.id.giftCountdown)!!
        // The claimable check stands beside the disabled state, so a tap while not claimable
        // reaches no listener.
        claimBtn.setOnClickListener { if (claimable) tipListener?.button() }
        findViewById<View>(R.id.giftClose)!!.setOnClickListener {
            tipListener?.close()
            dismiss()
        }
        setOnDismissListener { handler.removeCallbacks(tick) }
        updateClaimable(claimable)
    }

    fun setTipListener(l: TipListener) {
        tipListener = l
    }

    fun updateClaimable(claimable: Boolean) {
        this.claimable = claimable
        claimBtn.isEnabled = claimable
        claimBtn.text = if (claimable) "立即领取" else "明日可领"
    }

    fun updateRemainingSeconds(seconds: Long) {
        remaining = seconds
        showRemaining()
        // Removing the pending tick first keeps repeated calls from running two countdowns at
        // once; with seconds at 0 or below only the zeroed text shows.
        handler.removeCallbacks(tick)
        if (seconds > 0) handler.postDelayed(tick, 1000)
    }

    private fun showRemaining() {
        val s = remaining.coerceAtLeast(0)
        // Example: 3725 seconds give 01:02:05 (3725 / 3600 = 1, 125 / 60 = 2, 125 % 60 = 5); a
        // negative count shows as 00:00:00.
        countdown.text = String.format("今日剩余 %02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60)
    }
}
