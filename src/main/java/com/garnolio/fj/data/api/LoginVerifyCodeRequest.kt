package com.garnolio.fj.data.api

/**
 * The phone number and the SMS code the user typed, checked before login.
 */
data class LoginVerifyCodeRequest(
    val phone: String,
    val code: String
)
