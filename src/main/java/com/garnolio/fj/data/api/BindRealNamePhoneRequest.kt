/*
 * Request body pairing a phone number with its verification code.
 */
package com.garnolio.fj.data.api

data class BindRealNamePhoneRequest(
    val phone: String,

    val verifyCode: String

)
