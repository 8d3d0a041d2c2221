/*
 * Gives each screen's model shared LiveData for error text, business failures and loading state.
 * launchRequest runs a suspend block in viewModelScope and routes its failures to that LiveData or
 * to a callback. behaviorAdd builds a BehaviorAddRequest and sends it through launchRequest with
 * an onError that only logs, so a failed report never reaches errorState.
 */
package com.garnolio.fj.common.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.data.api.BehaviorAddRequest
import com.garnolio.fj.data.api.BehaviorApiService
import com.garnolio.fj.data.api.config.RetrofitConfig
import com.garnolio.fj.data.exception.ApiException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {
    /**
     * Set by launchRequest's default onError; a caller that passes its own onError bypasses it.
     */
    val errorState = MutableLiveData<String?>()
    val apiException = MutableLiveData<ApiException>()
    /**
     * Nothing in this class sets it.
     */
    val loadingState = MutableLiveData<LoadingState>()
    /**
     * Built on first use, so a model that never reports behaviour never creates the service.
     */
    protected val behaviorApi by lazy { RetrofitConfig.createService(BehaviorApiService::class.java) }

    /**
     * Runs block on the main thread's viewModelScope. A business failure (ApiException) goes to
     * apiException; any other failure goes to onError with a readable message.
     */
    fun launchRequest(
        block: suspend CoroutineScope.() -> Unit,
        onError: (String) -> Unit = { errorState.value = it }
    ): Job = viewModelScope.launch {
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: ApiException) {
            apiException.value = e
        } catch (e: Exception) {
            onError(e.message ?: "网络异常，请稍后重试")
        }
    }

    /** Reports one user behaviour; fire-and-forget, a failure is only logged. */
    open fun behaviorAdd(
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
                LogUtil.d(javaClass.simpleName, "behaviorAdd $behaviorKey: ${res.code()} ${res.body()?.code}")
            },
            onError = { LogUtil.e(javaClass.simpleName, "behaviorAdd $behaviorKey failed: $it") }
        )
    }
}
