/*
 * Runs device login or WeChat login through the user repository inside launchRequest, and
 * publishes the returned LoginData to loginResult. Both flows handle failure the same way. The
 * failure is logged with its API code, or -1 when it is not an ApiException. It is then rethrown,
 * so it still leaves the block toward the onError handler that stores it in errorState. Both flows
 * write to the same loginResult, so observers cannot tell from it which flow produced a value.
 */
package com.garnolio.fj.viewmodel.login

import androidx.lifecycle.MutableLiveData
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.data.exception.ApiException
import com.garnolio.fj.data.model.remote.user.LoginData
import com.garnolio.fj.data.repository.UserRepository

class LoginViewModel : BaseViewModel() {


    private val userRepository by lazy { UserRepository() }

    val loginResult = MutableLiveData<LoginData>()

    /**
     * 设备登录。
     * @param adId 默认为 "0"
     */
    fun login(adId: String = "0") {
        launchRequest(
            block = {
                try {
                    loginResult.value = userRepository.login(adId)
                } catch (e: Exception) {
                    // A non-API failure, such as an IOException, logs code=-1.
                    val code = if (e is ApiException) e.code else -1
                    LogUtil.d(TAG_LOGIN, "device login failed code=$code ${e.javaClass.simpleName}")
                    // Rethrowing keeps this catch from swallowing the failure.
                    throw e
                }
            },
            onError = { error -> errorState.value = error }
        )
    }

    /**
     * 微信登录。
     * @param code 微信授权 code
     * @param adId 默认为 "0"
     */
    fun wechatLogin(code: String, adId: String = "0") {
        launchRequest(
            block = {
                try {
                    loginResult.value = userRepository.wechatLogin(code, adId)
                } catch (e: Exception) {
                    val errorCode = if (e is ApiException) e.code else -1
                    LogUtil.d(TAG_LOGIN, "wechat login failed code=$errorCode ${e.javaClass.simpleName}")
                    throw e
                }
            },
            onError = { error -> errorState.value = error }
        )
    }


    companion object {
        private const val TAG_LOGIN = "Login"
    }
}
