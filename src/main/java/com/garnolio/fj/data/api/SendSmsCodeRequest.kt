package com.garnolio.fj.data.api

/**
 * The phone number an SMS code is sent to, for login or for real-name binding.
 */
data class SendSmsCodeRequest(
    val phone: String
)
