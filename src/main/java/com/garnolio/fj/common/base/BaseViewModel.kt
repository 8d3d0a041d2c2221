package com.garnolio.fj.common.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnolio.fj.data.exception.ApiException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {
    val errorState = MutableLiveData<String?>()
    val apiException = MutableLiveData<ApiException>()
    val loadingState = MutableLiveData<LoadingState>()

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
}
