package com.garnolio.fj.data.api

/**
 * One user-behaviour report: what was done, on which page, coming from which page.
 */
data class BehaviorAddRequest(
    val behaviorKey: String,
    val behaviorObject: String,
    val behaviorSource: String,
    val behaviorPageName: String,
    val behaviorContent: String,
    val behaviorContentId: String,
    val behaviorTargetUserChatId: String,
    val behaviorFromPageName: String,
    val behaviorFromPageId: String
)
