/*
 * Adventure start request body; partners default to an empty list, other fields to null.
 */
package com.garnolio.fj.data.api

import com.garnolio.fj.data.model.remote.activity.AdventurePartnerData

data class AdventureStartRequest(
    val partners: List<AdventurePartnerData> = arrayListOf(),

    val durationHours: Int? = null,

    val operationId: String? = null,

    val resourceId: String? = null

)
