/*
 * Ticks once per second until the stage deadline and writes the remaining time into the owning
 * AdventureActivity's countdown label. On finish it shows zero, marks expired stages as claimable,
 * redraws the countdowns from a copy of the current stages and requests a fresh adventure status.
 */
package com.garnolio.fj.ui.activity

import android.os.CountDownTimer

internal class StageCountdownTimer(
    millisInFuture: Long,
    private val activity: AdventureActivity,
    private val targetTimeMillis: Long
) : CountDownTimer(millisInFuture, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        // The remaining time comes from the wall clock instead of millisUntilFinished, so the
        // label follows targetTimeMillis even when ticks arrive late.
        activity.binding.tvCountdown.text =
            activity.formatCountdown(targetTimeMillis - System.currentTimeMillis())
    }

    override fun onFinish() {
        activity.binding.tvCountdown.text = activity.formatCountdown(0L)
        activity.markExpiredStagesClaimable()
        activity.updateStageCountdown(activity.currentStages.toList())
        activity.viewModel.adventureStatus()
    }
}
