/*
 * Wraps one required eventId string that has no default, so callers must pass it.
 */
package com.garnolio.fj.data.api

data class ReferralAdCompletionRequest(
    val eventId: String
)
