package com.garnolio.fj.data.api

/** One V5 unlock: the point, the role (if any) and the resource; [adType] is the ad's decision point. */
data class V5UnlockRequest(
    val unlockCode: String,
    val aiId: Int?,
    val resourceId: String,
    val adType: String? = null
)
