package com.garnolio.fj.data.model.remote.activity

/** The running adventure of the user: its stages in order (none when no adventure runs). */
data class AdventureStatusData(
    val stages: List<AdventureStageData>? = null
)

/** One stage of an adventure: it ends at [endTime] (epoch millis) and its reward is then claimable. */
data class AdventureStageData(
    val stage: Int = 0,
    val endTime: Long = 0L,
    var claimable: Boolean = false
)
