/*
 * Sends a code to a phone and then binds that phone using the code, each through the inherited
 * launchRequest. Its onError receives a message, which both methods copy into the inherited
 * errorState; results land in sendCodeResult and bindResult.
 */
package com.garnolio.fj.viewmodel.login

import androidx.lifecycle.MutableLiveData
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.data.repository.UserRepository

class RealNameAuthViewModel : BaseViewModel() {
    private val userRepository: UserRepository by lazy { UserRepository() }

    val sendCodeResult = MutableLiveData<Boolean>()
    /**
     * Holds the repository's bind result and is set only when the call returns.
     */
    val bindResult = MutableLiveData<Boolean>()

    fun sendSmsCode(phone: String) {
        launchRequest(
            block = {
                sendCodeResult.value = userRepository.sendSmsCode(phone)
            },
            onError = { errorMessage -> errorState.value = errorMessage },
        )
    }

    fun bindRealNamePhone(phone: String, code: String) {
        launchRequest(
            block = {
                bindResult.value = userRepository.bindRealNamePhone(phone, code)
            },
            onError = { errorMessage -> errorState.value = errorMessage },
        )
    }
}
