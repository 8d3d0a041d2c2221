package com.garnolio.fj.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garnolio.fj.App
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.config.AppDataManager
import com.garnolio.fj.data.model.remote.system.AllConfigData
import com.garnolio.fj.data.model.remote.system.IntimacyConfigData
import com.garnolio.fj.data.model.remote.system.LoginValidAndUmidData
import com.garnolio.fj.data.model.remote.system.UnlockConfigData
import com.garnolio.fj.data.model.remote.user.LoginData
import com.garnolio.fj.data.model.remote.user.UserInfoData
import com.garnolio.fj.data.repository.SystemRepository
import com.garnolio.fj.data.repository.UserRepository

class SplashViewModel : BaseViewModel() {

    private val systemRepository by lazy { SystemRepository() }
    private val userRepository by lazy { UserRepository() }

    val allConfigResult = MutableLiveData<AllConfigData>()
    val loginValidResult = MutableLiveData<LoginValidAndUmidData>()
    val loginResult = MutableLiveData<LoginData>()
    val openAppResult = MutableLiveData<Boolean>()
    val unlockConfigGetAllResult = MutableLiveData<List<UnlockConfigData>>()
    val getAiIntimacyResult = MutableLiveData<IntimacyConfigData>()
    val userInfoResult = MutableLiveData<UserInfoData>()

    /** Loads the system and start-up config; the system part is kept in AppDataManager. */
    fun loadAllConfiguration() {
        launchRequest(block = {
            val data = systemRepository.configAll()
            AppDataManager.systemInfoData = data.sys
            allConfigResult.value = data
        })
    }

    fun loginValid() {
        launchRequest(block = {
            loginValidResult.value = userRepository.loginValid()
        })
    }

    fun clearToken() {
        SpUtil.putString(App.instance, "TOKEN", "")
    }

    /** Reports that the app was opened. */
    fun openApp() {
        launchRequest(block = {
            openAppResult.value = systemRepository.openApp()
        })
    }

    fun unlockConfigGetAll() {
        launchRequest(block = {
            unlockConfigGetAllResult.value = systemRepository.unlockConfigAll()
        })
    }

    /** Loads the intimacy configuration into AppDataManager, which the chat reads. */
    fun getAiIntimacy() {
        launchRequest(block = {
            val data = systemRepository.aiIntimacyConfig()
            AppDataManager.intimacyConfigData = data
            getAiIntimacyResult.value = data
        })
    }

    fun findUserInfo() {
        launchRequest(block = {
            userInfoResult.value = userRepository.findUserInfo()
        })
    }

    /** Asks the backend to send the roles' greetings; fire-and-forget. */
    fun greetingTrigger() {
        launchRequest(
            block = { systemRepository.greetingTrigger() },
            onError = { LogUtil.e(TAG, "greetingTrigger failed: $it") }
        )
    }

    companion object {
        private const val TAG = "SplashViewModel"
    }
}
