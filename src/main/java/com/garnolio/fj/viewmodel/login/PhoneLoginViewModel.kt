/*
 * Backs a phone login screen: sendSmsCode requests a verification code and phoneLogin submits the
 * phone, code and adId. Each method launches a coroutine on viewModelScope that awaits
 * UserRepository and posts the outcome to LiveData. Both catch ApiException first to show its msg,
 * then any other Exception to show its message, and both report failures through the shared
 * errorMessage. Only phoneLogin updates the inherited loadingState and its own loginLoading flag.
 */
package com.garnolio.fj.viewmodel.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.common.base.LoadingState
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.data.exception.ApiException
import com.garnolio.fj.data.model.remote.user.LoginData
import com.garnolio.fj.data.repository.UserRepository
import kotlinx.coroutines.launch

class PhoneLoginViewModel : BaseViewModel() {

    companion object {
        private const val TAG_LOGIN = "PhoneLogin"
    }

    /**
     * Created on first use, so the repository exists only once a request is made.
     */
    private val userRepository: UserRepository by lazy { UserRepository() }

    /**
     * The repository's result; any thrown failure posts false along with an errorMessage.
     */
    val sendCodeResult = MutableLiveData<Boolean>()
    /**
     * Posted only on success; a failed login keeps the last value and reports through errorMessage
     * instead.
     */
    val loginResult = MutableLiveData<LoginData>()
    val loginLoading = MutableLiveData<Boolean>()
    val errorMessage = MutableLiveData<String>()

    fun sendSmsCode(phone: String) {
        viewModelScope.launch {
            try {
                sendCodeResult.value = userRepository.sendLoginSmsCode(phone)
            } catch (e: ApiException) {
                // Only the error code is logged, never the phone number.
                LogUtil.d(TAG_LOGIN, "send code failed code=${e.code}")
                sendCodeResult.value = false
                // takeIf makes an empty msg count the same as null, so both fall back to the fixed
                // text.
                errorMessage.value = (e.msg?.takeIf { it.isNotEmpty() } ?: "验证码发送失败，请稍后重试")
            } catch (e: Exception) {
                LogUtil.d(TAG_LOGIN, "send code error ${e.javaClass.simpleName}")
                sendCodeResult.value = false
                errorMessage.value = (e.message?.takeIf { it.isNotEmpty() } ?: "网络异常，请稍后重试")
            }
        }
    }

    fun phoneLogin(phone: String, code: String, adId: String) {
        viewModelScope.launch {
            loadingState.value = LoadingState.Loading
            // Set true before the request and cleared in finally, so it returns to false after
            // success and after either caught failure.
            loginLoading.value = true
            try {
                loginResult.value = userRepository.phoneLogin(phone, code, adId)
                loadingState.value = LoadingState.Success
            } catch (e: ApiException) {
                loadingState.value = LoadingState.Error
                LogUtil.d(TAG_LOGIN, "phone login failed code=${e.code}")
                errorMessage.value = (e.msg?.takeIf { it.isNotEmpty() } ?: "登录失败，请稍后重试")
            } catch (e: Exception) {
                loadingState.value = LoadingState.Error
                LogUtil.d(TAG_LOGIN, "phone login error ${e.javaClass.simpleName}")
                errorMessage.value = (e.message?.takeIf { it.isNotEmpty() } ?: "网络异常，请稍后重试")
            } finally {
                loginLoading.value = false
            }
        }
    }
}
