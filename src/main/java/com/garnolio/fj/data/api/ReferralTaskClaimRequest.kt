/*
 * Wraps one required taskCode string, so building an instance always needs that value.
 */
package com.garnolio.fj.data.api

data class ReferralTaskClaimRequest(
    val taskCode: String
)
