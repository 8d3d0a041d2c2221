package com.garnolio.fj.ui.activity

import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.data.model.remote.activity.AdventureStageData
import com.garnolio.fj.databinding.ActivityAdventureBinding
import com.garnolio.fj.viewmodel.activity.AdventureViewModel
import java.util.Locale

/** The adventure page: shows the countdown to the end of the running stage. */
class AdventureActivity : BaseActivity<ActivityAdventureBinding, AdventureViewModel>() {

    /** The stages as the last status gave them. */
    val currentStages = ArrayList<AdventureStageData>()
    private var stageTimer: StageCountdownTimer? = null

    override fun getViewBinding() = ActivityAdventureBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<AdventureViewModel> = AdventureViewModel::class.java

    override fun initData() {
        super.initData()
        viewModel.adventureStatus()
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.adventureStatusResult.observe(this) {
            currentStages.clear()
            currentStages.addAll(it.stages.orEmpty())
            updateStageCountdown(currentStages.toList())
        }
    }

    override fun initClick() {
        super.initClick()
        binding.back.setOnClickListener { finish() }
    }

    /** HH:mm:ss of what is left, whole seconds rounded up; nothing left gives 00:00:00. */
    fun formatCountdown(millis: Long): CharSequence {
        val seconds = (millis.coerceAtLeast(0L) + 999) / 1000
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }

    /** Stages whose end time has passed become claimable. */
    fun markExpiredStagesClaimable() {
        val now = System.currentTimeMillis()
        currentStages.filter { it.endTime <= now }.forEach { it.claimable = true }
    }

    /** Counts down to the first stage still running; with none the countdown shows 00:00:00. */
    fun updateStageCountdown(stages: List<AdventureStageData>) {
        stageTimer?.cancel()
        stageTimer = null
        val now = System.currentTimeMillis()
        val next = stages.filter { !it.claimable && it.endTime > now }.minByOrNull { it.endTime }
        binding.tvCountdown.text = formatCountdown((next?.endTime ?: now) - now)
        next ?: return
        stageTimer = StageCountdownTimer(next.endTime - now, this, next.endTime).also { it.start() }
    }

    override fun onDestroy() {
        stageTimer?.cancel()
        super.onDestroy()
    }
}
