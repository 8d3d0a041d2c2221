package com.garnolio.fj.viewmodel.home

import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.data.api.BehaviorAddRequest
import com.garnolio.fj.data.api.BehaviorApiService
import com.garnolio.fj.data.api.config.RetrofitConfig

class HomeViewModel : BaseViewModel() {

    private val behaviorApi by lazy { RetrofitConfig.createService(BehaviorApiService::class.java) }

    /** Reports one user behaviour; fire-and-forget, a failure is only logged. */
    fun behaviorAdd(
        behaviorKey: String,
        behaviorObject: String,
        behaviorSource: String,
        behaviorPageName: String,
        behaviorContent: String,
        behaviorContentId: String,
        behaviorTargetUserChatId: String,
        behaviorFromPageName: String,
        behaviorFromPageId: String
    ) {
        val req = BehaviorAddRequest(
            behaviorKey, behaviorObject, behaviorSource, behaviorPageName, behaviorContent,
            behaviorContentId, behaviorTargetUserChatId, behaviorFromPageName, behaviorFromPageId
        )
        launchRequest(
            block = {
                val res = behaviorApi.behaviorAdd(req)
                LogUtil.d(TAG, "behaviorAdd $behaviorKey: ${res.code()} ${res.body()?.code}")
            },
            onError = { LogUtil.e(TAG, "behaviorAdd $behaviorKey failed: $it") }
        )
    }

    companion object {
        private const val TAG = "HomeViewModel"
    }
}
