/*
 * Sends a real name and ID card number to the user repository, then publishes the boolean result
 * in bindResult or the failure in errorState.
 */
package com.garnolio.fj.viewmodel.login

import androidx.lifecycle.MutableLiveData
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.data.repository.UserRepository

class IdCardAuthViewModel : BaseViewModel() {

    private val userRepository by lazy { UserRepository() }

    /**
     * Set only when the request completes; a failure goes to errorState instead.
     */
    val bindResult = MutableLiveData<Boolean>()

    fun bindRealNameIdCard(realName: String, idCard: String) {
        launchRequest(
            block = {
                bindResult.value = userRepository.bindRealNameIdCard(realName, idCard)
            },
            onError = { error ->
                errorState.value = error
            }
        )
    }
}
