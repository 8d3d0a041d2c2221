package com.garnolio.fj.data.model.remote.chat

/** The relationship card of the user and a role: days known since [startDate] and the match figures (%). */
data class LoveRecordGenerateData(
    val acquaintanceDays: Int = 0,
    val startDate: String? = null,
    val compatibilityPercentage: Int = 0,
    val emotionalResonancePercentage: Int = 0,
    val communicationCompatibilityPercentage: Int = 0,
    val valueAlignmentPercentage: Int = 0,
    val futureExpectationPercentage: Int = 0
)
