/*
 * Wraps the user API service in suspend functions: each call runs the request through requestIO,
 * unwraps it with handleResult, and passes the HTTP code, message and body to checkResponse to get
 * the typed payload. The device, WeChat and phone logins all build a NewLoginRequest and go
 * through doLogin, handleLoginResponse and persistLogin. persistLogin stores the token and risk
 * values and clears the shared logged-out flag. logout blanks those keys and the real-name keys,
 * resets the user info and sets the flag. Some calls also copy successful results into SpUtil or
 * App.userInfo.
 */
package com.garnolio.fj.data.repository

import android.os.Build
import com.garnolio.fj.App
import com.garnolio.fj.common.DeviceIDManager
import com.garnolio.fj.common.base.BaseRepository
import com.garnolio.fj.common.base.BaseResponse
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.common.wechat.WeChatIdCache
import com.garnolio.fj.common.wechat.WeChatOAuthClient
import com.garnolio.fj.data.api.BindRealNameIdCardRequest
import com.garnolio.fj.data.api.BindRealNamePhoneRequest
import com.garnolio.fj.data.api.CoinFlowQueryRequest
import com.garnolio.fj.data.api.GetUndoneCountRequest
import com.garnolio.fj.data.api.LoginVerifyCodeRequest
import com.garnolio.fj.data.api.NewLoginRequest
import com.garnolio.fj.data.api.SendSmsCodeRequest
import com.garnolio.fj.data.api.UpdateAvatarRequest
import com.garnolio.fj.data.api.UpdateGenderRequest
import com.garnolio.fj.data.api.UserApiService
import com.garnolio.fj.data.api.UserInfoUpdateRequest
import com.garnolio.fj.data.api.config.RetrofitConfig
import com.garnolio.fj.data.exception.ApiException
import com.garnolio.fj.data.model.remote.chat.IntimacyAddData
import com.garnolio.fj.data.model.remote.chat.UserInfoDetailsData
import com.garnolio.fj.data.model.remote.coin.CoinBalanceData
import com.garnolio.fj.data.model.remote.coin.CoinFlowPageData
import com.garnolio.fj.data.model.remote.system.LoginValidAndUmidData
import com.garnolio.fj.data.model.remote.user.LoginData
import com.garnolio.fj.data.model.remote.user.UserInfoData
import com.garnolio.fj.data.model.remote.user.V5MyProfileData
import com.garnolio.fj.data.model.remote.user.V5ProfileEditOptionsData
import com.garnolio.fj.data.model.remote.user.V5ProfileEditOptionsRequest
import com.garnolio.fj.data.model.remote.user.V5ProfileEditResultData
import com.garnolio.fj.data.model.remote.user.V5ProfileEditSubmitRequest
import com.garnolio.fj.data.model.remote.wx.WxOAuthData
import retrofit2.Response

/**
 * 用户相关Repository
 */
class UserRepository : BaseRepository() {

    /**
     * Built by RetrofitConfig on the first request rather than at construction, so creating the
     * repository makes no network setup; each instance holds its own service.
     */
    private val apiService: UserApiService by lazy {
        RetrofitConfig.createService(UserApiService::class.java)
    }

    companion object {
        private const val TAG_LOGIN = "Login"

        /**
         * 标记用户是否已主动退出登录
         */
        @Volatile
        private var isLoggedOut: Boolean = false

        /**
         * 获取用户是否已退出登录的标志
         */
        fun isLoggedOut() = isLoggedOut
    }

    suspend fun loginValid(): LoginValidAndUmidData {
        val response = handleResult(requestIO { apiService.loginValid() })
        return checkResponse(response.code(), response.message(), response.body())
    }

    /**
     * Passes no explicit identity, so the request uses the fallback chain in buildLoginRequest.
     */
    suspend fun login(adId: String?): LoginData {
        return doLogin(buildLoginRequest(adId))
    }

    /**
     * The steps run in order: exchange the code on the client, require an openid, cache the WeChat
     * data, log in on the backend, then store the identity. If doLogin throws, the cache has
     * already been written but the login identity is not updated.
     */
    suspend fun wechatLogin(code: String, adId: String?): LoginData {
        val wx: WxOAuthData = WeChatOAuthClient.exchangeCode(App.instance, code)
        // A missing openid fails with code -1 before anything is cached or sent to the backend.
        val openid = wx.openid ?: throw ApiException(-1, "微信未返回 openid")
        WeChatIdCache.save(App.instance, wx)
        LogUtil.d(TAG_LOGIN, "wechat identity resolved by client, go backend login")

        val data = doLogin(buildLoginRequest(adId, openid))
        DeviceIDManager.setLoginIdentity(openid)
        return data
    }

    /**
     * Uses the login-specific SMS endpoint, a different endpoint from the one sendSmsCode calls.
     */
    suspend fun sendLoginSmsCode(phone: String): Boolean {
        val req = SendSmsCodeRequest(phone = phone)
        val response = handleResult(requestIO {
            apiService.sendLoginSmsCode(req)
        })
        return checkResponse(response.code(), response.message(), response.body())
    }

    /**
     * The code is checked on the backend first; a false result throws ApiException(-1) and no
     * login request is sent.
     */
    suspend fun phoneLogin(phone: String, code: String, adId: String?): LoginData {
        if (!verifyLoginSmsCode(phone, code)) {
            throw ApiException(-1, "验证码错误，请重新输入")
        }
        LogUtil.d(TAG_LOGIN, "phone verified, go backend login")

        // The phone number becomes the login identity, and it is stored only after doLogin
        // returns.
        val data = doLogin(buildLoginRequest(adId, phone))
        DeviceIDManager.setLoginIdentity(phone)
        return data
    }

    /**
     * Returns the Boolean payload from checkResponse, and phoneLogin treats false as a wrong code.
     */
    private suspend fun verifyLoginSmsCode(phone: String, code: String): Boolean {
        val req = LoginVerifyCodeRequest(phone = phone, code = code)
        val response = handleResult(requestIO {
            apiService.verifyLoginSmsCode(req)
        })
        return checkResponse(response.code(), response.message(), response.body())
    }

    /**
     * Identity is resolved in order: the explicit argument, then the stored login identity, then
     * oaid. For example, login(adId) after an earlier WeChat login reuses the stored openid, and
     * it falls back to oaid when no stored identity is returned. A null boxId is sent as an empty
     * deviceId.
     */
    private fun buildLoginRequest(adId: String?, identity: String? = null): NewLoginRequest {
        return NewLoginRequest(
            channel = App.getChannel(),
            deviceId = DeviceIDManager.boxId ?: "",
            umid = DeviceIDManager.umid,
            identity = identity ?: DeviceIDManager.getLoginIdentity() ?: DeviceIDManager.oaid,
            manufacturer = Build.MANUFACTURER,
            mobileModel = Build.MODEL,
            version = "0",
            adId = adId,
            loginType = 1
        )
    }

    /**
     * The request is logged before it is sent, and the response goes straight to
     * handleLoginResponse.
     */
    private suspend fun doLogin(req: NewLoginRequest): LoginData {
        LogUtil.w("okhttp.OkHttpClient", "plainBody:$req")
        return handleLoginResponse(requestIO { apiService.newLogin(req) })
    }

    /**
     * persistLogin runs only after checkResponse has returned data, so local state is written
     * before the caller receives the result.
     */
    private fun handleLoginResponse(result: Result<Response<BaseResponse<LoginData>>>): LoginData {
        val response = handleResult(result)
        val data = checkResponse(response.code(), response.message(), response.body())
        persistLogin(data)
        return data
    }

    /**
     * Purely local: no API call is made. RISK_STATUS is reset to "0" rather than empty, matching
     * the default persistLogin writes.
     */
    fun logout() {
        App.instance.apply {
            SpUtil.putString(applicationContext, "TOKEN", "")
            SpUtil.putString(applicationContext, "RISK_ID", "")
            SpUtil.putString(applicationContext, "RISK_STATUS", "0")
            SpUtil.putString(applicationContext, "REAL_NAME_PHONE", "")
            SpUtil.putString(applicationContext, "REAL_NAME_ID_CARD", "")
            SpUtil.putString(applicationContext, "REAL_NAME", "")
            DeviceIDManager.setLoginIdentity(null)
            // An empty UserInfoData replaces the cached user info, so later reads see no user
            // details until findUserInfo runs again.
            setUserInfo(UserInfoData())
        }
        isLoggedOut = true
        LogUtil.d(TAG_LOGIN, "user logged out, local token cleared")
    }

    /**
     * A null or empty token leaves the stored token, risk id and status untouched. The logged-out
     * flag is cleared in both branches.
     */
    private fun persistLogin(data: LoginData) {
        val token = data.token
        if (token.isNullOrEmpty()) {
            // No token in the response: keep the existing login state.
            LogUtil.d(TAG_LOGIN, "login ok but no token, keep current login state")
        } else {
            App.instance.apply {
                SpUtil.putString(applicationContext, "TOKEN", token)
                // A null riskId is stored as "", and an empty riskStatus as "0"; for example,
                // riskStatus "" is saved as "0".
                SpUtil.putString(applicationContext, "RISK_ID", data.riskId ?: "")
                SpUtil.putString(
                    applicationContext,
                    "RISK_STATUS",
                    data.riskStatus.ifEmpty { "0" }
                )
            }
            LogUtil.d(TAG_LOGIN, "login ok, token updated")
        }
        // Reset logged-out flag on successful login.
        isLoggedOut = false
    }

    /**
     * The profile payload is converted with toUserInfoData and becomes App's current user info
     * before it is returned.
     */
    suspend fun findUserInfo(): UserInfoData {
        val res = handleResult(requestIO { apiService.profile() })

        val profile: V5MyProfileData = checkResponse(res.code(), res.message(), res.body())
        // RISK_STATUS is rewritten only when the profile carries a riskControlled value; a null
        // leaves the stored status as it was.
        if (profile.riskControlled != null) {
            SpUtil.putString(
                App.instance.applicationContext,
                "RISK_STATUS",
                if (profile.isRiskControlled) "1" else "0"
            )
        }
        val result = profile.toUserInfoData()
        App.instance.setUserInfo(result)
        return result
    }


    /**
     * 更新用户昵称
     */
    suspend fun userInfoUpdate(userNickname: String): Boolean {
        // The request is logged before sending, and the Boolean payload is returned without
        // touching the local user info.
        val req = UserInfoUpdateRequest(userNickname = userNickname)
        LogUtil.w("okhttp.OkHttpClient", "plainBody:$req")
        val response = handleResult(requestIO { apiService.userInfoUpdate(req) })
        return checkResponse(response.code(), response.message(), response.body())
    }


    /**
     * 获取用户个人信息详情
     */
    suspend fun userInfoDetail(): UserInfoDetailsData {
        val response = handleResult(requestIO { apiService.userInfoDetail() })
        return checkResponse(response.code(), response.message(), response.body())
    }

    /**
     * 获取亲密度数据
     */
    suspend fun getUndoneCount(aiId: String): IntimacyAddData {
        // The request is keyed by aiId and logged before sending.
        val req = GetUndoneCountRequest(aiId = aiId)
        LogUtil.w("okhttp.OkHttpClient", "plainBody:$req")
        val response = handleResult(requestIO { apiService.getUndoneCount(req) })
        return checkResponse(response.code(), response.message(), response.body())
    }

    /**
     * Returns the String payload from checkResponse; unlike the real-name bindings, nothing is
     * stored locally here.
     */
    suspend fun updateAvatar(avatarUrl: String): String {
        val req = UpdateAvatarRequest(avatarUrl = avatarUrl)
        val response = handleResult(requestIO { apiService.updateAvatar(req) })
        return checkResponse(response.code(), response.message(), response.body())
    }

    /**
     * 更新用户性别
     */
    suspend fun updateGender(gender: Int): Boolean {
        // Returns the backend's Boolean without updating any cached user info.
        val req = UpdateGenderRequest(gender = gender)
        val response = handleResult(requestIO { apiService.updateGender(req) })
        return checkResponse(response.code(), response.message(), response.body())
    }

    /**
     * Uses the general SMS endpoint, which is separate from sendLoginSmsCode.
     */
    suspend fun sendSmsCode(phone: String): Boolean {
        val req = SendSmsCodeRequest(phone = phone)
        val response = handleResult(requestIO {
            apiService.sendSmsCode(req)
        })
        return checkResponse(response.code(), response.message(), response.body())
    }

    suspend fun bindRealNamePhone(phone: String, code: String): Boolean {
        val req = BindRealNamePhoneRequest(phone = phone, verifyCode = code)
        val response = handleResult(requestIO {
            apiService.bindRealNamePhone(req)
        })
        // Local state changes only on true: App.userInfo.phone and REAL_NAME_PHONE are both set,
        // and a false result leaves both as they were.
        val ok: Boolean = checkResponse(response.code(), response.message(), response.body())
        if (ok) {
            App.userInfo.phone = phone
            SpUtil.putString(App.instance.applicationContext, "REAL_NAME_PHONE", phone)
        }
        return ok
    }

    /**
     * 绑定实名+身份证
     */
    suspend fun bindRealNameIdCard(realName: String, idCard: String): Boolean {
        // The ID number is trimmed and uppercased once, and the same value is sent and stored, so
        // local storage matches the request; for example, " ab12x " becomes "AB12X".
        val normalizedIdCard = idCard.trim().uppercase()
        val req = BindRealNameIdCardRequest(userName = realName.trim(), identifyNum = normalizedIdCard)
        val response = handleResult(requestIO { apiService.bindRealNameIdCard(req) })
        val ok: Boolean = checkResponse(response.code(), response.message(), response.body())
        if (ok) {
            SpUtil.putString(App.instance.applicationContext, "REAL_NAME_ID_CARD", normalizedIdCard)
            // The trimmed name from the request is stored, not the raw argument.
            SpUtil.putString(App.instance.applicationContext, "REAL_NAME", req.userName)
        }
        return ok
    }

    /**
     * bizType and scene default to null and are passed through to the query unchanged; the request
     * is logged before sending.
     */
    suspend fun coinFlowPage(pageNum: Int, pageSize: Int, bizType: String? = null, scene: String? = null): CoinFlowPageData {
        val req = CoinFlowQueryRequest(pageNum = pageNum, pageSize = pageSize, bizType = bizType, scene = scene)
        LogUtil.w("okhttp.OkHttpClient", "plainBody:$req")
        val response = handleResult(requestIO { apiService.coinFlowPage(req) })
        return checkResponse(response.code(), response.message(), response.body())
    }

    suspend fun coinBalance(): CoinBalanceData {
        val response = handleResult(requestIO { apiService.coinBalance() })
        return checkResponse(response.code(), response.message(), response.body())
    }

    /**
     * 修改资料 - 获取编辑选项
     */
    suspend fun profileEditOptions(fieldCode: String): V5ProfileEditOptionsData {
        // The options returned depend on the fieldCode sent.
        val req = V5ProfileEditOptionsRequest(fieldCode = fieldCode)
        val response = handleResult(requestIO { apiService.profileEditOptions(req) })
        return checkResponse(response.code(), response.message(), response.body())
    }

    /**
     * 修改资料 - 提交编辑
     */
    suspend fun submitProfileEdit(requestId: String, fieldCode: String, value: String, operationId: String? = null): V5ProfileEditResultData {
        // operationId is optional and defaults to null; the request is logged before submission.
        val req = V5ProfileEditSubmitRequest(requestId = requestId, fieldCode = fieldCode, value = value, operationId = operationId)
        LogUtil.w("okhttp.OkHttpClient", "plainBody:$req")
        val response = handleResult(requestIO { apiService.submitProfileEdit(req) })
        return checkResponse(response.code(), response.message(), response.body())
    }

}
