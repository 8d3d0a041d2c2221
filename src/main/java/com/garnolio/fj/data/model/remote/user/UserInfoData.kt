package com.garnolio.fj.data.model.remote.user

/**
 * The logged-in user as the app keeps it (App.userInfo).
 */
data class UserInfoData(
    var phone: String? = null,
    /** VIP expiry, "yyyy-MM-dd HH:mm:ss"; null when not VIP. */
    val expireTime: String? = null,
    val hasExclusiveAvatarFrame: Boolean? = null,
    val hasPermanentDiamondMember: Boolean? = null
)
