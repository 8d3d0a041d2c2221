/*
 * Wraps one required triggerCode string with no default, so every instance needs an explicit
 * value.
 */
package com.garnolio.fj.data.api

data class ReferralGiftPopupTriggerRequest(
    val triggerCode: String
)
