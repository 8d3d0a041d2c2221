package com.garnolio.fj.data.model.remote.system

/**
 * The intimacy configuration: the stages by threshold, the companion (online-time) task's length
 * in minutes and how many of its rewards are left today.
 */
data class IntimacyConfigData(
    val stages: List<IntimacyStage>? = null,
    val companionSingleDuration: Int = 0,
    var undoneCount: Int? = null
)

/** One intimacy stage: its level, its name and the intimacy value that reaches it. */
data class IntimacyStage(
    val level: Int = 0,
    val name: String? = null,
    val threshold: Int? = null
)
