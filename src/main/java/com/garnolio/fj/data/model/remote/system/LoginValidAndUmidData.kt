package com.garnolio.fj.data.model.remote.system

/**
 * Whether the stored token is still valid, and whether the UMeng SDK should be started.
 */
data class LoginValidAndUmidData(
    val valid: Boolean = false,
    val isInitUmid: Boolean = false
)
