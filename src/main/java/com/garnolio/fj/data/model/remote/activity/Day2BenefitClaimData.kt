package com.garnolio.fj.data.model.remote.activity

/** The answer to a day-2 gift claim: canClaim false once claimed, with the server's message. */
data class Day2BenefitClaimData(
    val canClaim: Boolean? = null,
    val fulfillmentMessage: String? = null
)
