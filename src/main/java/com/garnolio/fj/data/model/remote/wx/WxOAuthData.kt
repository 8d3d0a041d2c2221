package com.garnolio.fj.data.model.remote.wx

import com.google.gson.annotations.SerializedName

/**
 * WeChat's sns/oauth2/access_token reply: openid/unionid on success, errcode/errmsg on failure.
 */
data class WxOAuthData(
    val openid: String? = null,
    val unionid: String? = null,
    @SerializedName("errcode")
    val errCode: Int = 0,
    @SerializedName("errmsg")
    val errMsg: String? = null
) {
    val isSuccess: Boolean get() = errCode == 0 && !openid.isNullOrEmpty()
}
