package com.garnolio.fj.data.model.remote.activity

/**
 * One activity entry of the home screen (e.g. "NEW_USER_DAY2_GIFT"): its status ("CLAIMABLE" when
 * it can be claimed now), whether its popup should open by itself, and the seconds left today.
 */
data class ActivityEntryData(
    val code: String? = null,
    val status: String? = null,
    val popupRecommended: Boolean? = null,
    val todayRemainingSeconds: Long? = null
)
