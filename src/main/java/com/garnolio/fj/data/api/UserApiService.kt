/*
 * Declares the user, SMS login, real-name, coin and profile-edit calls as Retrofit suspend
 * functions, each returning the raw Response. The SMS login pair checks a phone number and code
 * before newLogin, and both SMS senders share SendSmsCodeRequest.
 */
package com.garnolio.fj.data.api

import com.garnolio.fj.common.base.BaseResponse
import com.garnolio.fj.data.model.remote.chat.IntimacyAddData
import com.garnolio.fj.data.model.remote.chat.UserInfoDetailsData
import com.garnolio.fj.data.model.remote.coin.CoinBalanceData
import com.garnolio.fj.data.model.remote.coin.CoinFlowPageData
import com.garnolio.fj.data.model.remote.system.LoginValidAndUmidData
import com.garnolio.fj.data.model.remote.user.LoginData
import com.garnolio.fj.data.model.remote.user.V5MyProfileData
import com.garnolio.fj.data.model.remote.user.V5ProfileEditOptionsData
import com.garnolio.fj.data.model.remote.user.V5ProfileEditOptionsRequest
import com.garnolio.fj.data.model.remote.user.V5ProfileEditResultData
import com.garnolio.fj.data.model.remote.user.V5ProfileEditSubmitRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The backend's user, login, real-name and coin calls; like [BehaviorApiService], each returns the
 * raw Retrofit Response.
 */
interface UserApiService {

    @POST("user/loginValid")
    suspend fun loginValid(): Response<BaseResponse<LoginValidAndUmidData>>

    @POST("sms/login/send")
    suspend fun sendLoginSmsCode(@Body request: SendSmsCodeRequest): Response<BaseResponse<Boolean>>

    @POST("sms/login/verify")
    suspend fun verifyLoginSmsCode(@Body request: LoginVerifyCodeRequest): Response<BaseResponse<Boolean>>

    /**
     * identity, umid and the device fields are nullable, and Gson leaves them out of the JSON when
     * null.
     */
    @POST("user/newLogin")
    suspend fun newLogin(@Body request: NewLoginRequest): Response<BaseResponse<LoginData>>

    @POST("user/v5/profile")
    suspend fun profile(): Response<BaseResponse<V5MyProfileData>>

    @POST("user/info/update")
    suspend fun userInfoUpdate(@Body request: UserInfoUpdateRequest): Response<BaseResponse<Boolean>>

    @POST("user/info/detail")
    suspend fun userInfoDetail(): Response<BaseResponse<UserInfoDetailsData>>

    /**
     * Answers an IntimacyAddData whose only field, undoneCount, stays null when the server omits
     * it.
     */
    @POST("intimacy/undoneCount")
    suspend fun getUndoneCount(@Body request: GetUndoneCountRequest): Response<BaseResponse<IntimacyAddData>>

    /**
     * Unlike the other update calls, answers a String rather than a Boolean.
     */
    @POST("user/avatar/update")
    suspend fun updateAvatar(@Body request: UpdateAvatarRequest): Response<BaseResponse<String>>

    @POST("user/gender/update")
    suspend fun updateGender(@Body request: UpdateGenderRequest): Response<BaseResponse<Boolean>>

    /**
     * Shares SendSmsCodeRequest with sendLoginSmsCode but posts to the real-name path.
     */
    @POST("sms/realName/send")
    suspend fun sendSmsCode(@Body request: SendSmsCodeRequest): Response<BaseResponse<Boolean>>

    @POST("user/realName/phone")
    suspend fun bindRealNamePhone(@Body request: BindRealNamePhoneRequest): Response<BaseResponse<Boolean>>

    @POST("user/realName/idCard")
    suspend fun bindRealNameIdCard(@Body request: BindRealNameIdCardRequest): Response<BaseResponse<Boolean>>

    /**
     * bizType and scene default to null and are then left out, so a request with only pageNum and
     * pageSize asks for the whole flow.
     */
    @POST("coin/flow/page")
    suspend fun coinFlowPage(@Body request: CoinFlowQueryRequest): Response<BaseResponse<CoinFlowPageData>>

    @POST("coin/balance")
    suspend fun coinBalance(): Response<BaseResponse<CoinBalanceData>>

    /**
     * profileEditOptions and submitProfileEdit take request types kept with the user models, not
     * in this package.
     */
    @POST("user/v5/profile/edit/options")
    suspend fun profileEditOptions(@Body request: V5ProfileEditOptionsRequest): Response<BaseResponse<V5ProfileEditOptionsData>>

    @POST("user/v5/profile/edit/submit")
    suspend fun submitProfileEdit(@Body request: V5ProfileEditSubmitRequest): Response<BaseResponse<V5ProfileEditResultData>>
}
