/*
 * Body of userInfoUpdate: the new nickname, sent as userNickname.
 */
package com.garnolio.fj.data.api

data class UserInfoUpdateRequest(
    val userNickname: String
)
