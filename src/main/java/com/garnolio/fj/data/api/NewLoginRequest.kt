package com.garnolio.fj.data.api

/**
 * The device and identity a login is made for; identity is the phone number, the WeChat openid or
 * the device's own id.
 */
data class NewLoginRequest(
    val channel: String,
    val deviceId: String,
    val umid: String?,
    val identity: String?,
    val manufacturer: String?,
    val mobileModel: String?,
    val version: String,
    val adId: String?,
    val loginType: Int
)
