/*
 * Request body pairing a user name with an identity number for real-name binding.
 */
package com.garnolio.fj.data.api

data class BindRealNameIdCardRequest(
    val userName: String,

    val identifyNum: String

)
