/*
 * Logs out by calling UserRepository.logout synchronously; nothing is launched and no result is
 * posted.
 */
package com.garnolio.fj.viewmodel.mine

import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.data.repository.UserRepository

class SettingViewModel : BaseViewModel() {

    private val userRepository by lazy { UserRepository() }

    /** 退出登录：清除本地登录状态。 */
    fun logout() {
        userRepository.logout()
    }
}
