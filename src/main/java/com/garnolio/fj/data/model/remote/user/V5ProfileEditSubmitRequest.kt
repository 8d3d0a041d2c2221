/*
 * Carries one profile edit submit: request id, field code, value and an optional operationId.
 */
package com.garnolio.fj.data.model.remote.user

data class V5ProfileEditSubmitRequest(
    val requestId: String,
    val fieldCode: String,
    val value: String,
    val operationId: String? = null
)
