/*
 * Carries the single field code of a profile edit-options request.
 */
package com.garnolio.fj.data.model.remote.user

data class V5ProfileEditOptionsRequest(
    val fieldCode: String
)
