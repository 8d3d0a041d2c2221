package com.garnolio.fj.data.model.remote.user

/**
 * The backend's profile reply; riskControlled is null when the backend does not say.
 */
data class V5MyProfileData(
    val phone: String? = null,
    val expireTime: String? = null,
    val hasExclusiveAvatarFrame: Boolean? = null,
    val hasPermanentDiamondMember: Boolean? = null,
    val riskControlled: Boolean? = null
) {
    val isRiskControlled: Boolean get() = riskControlled == true

    fun toUserInfoData(): UserInfoData =
        UserInfoData(phone, expireTime, hasExclusiveAvatarFrame, hasPermanentDiamondMember)
}
