/*
 * Gives callers one generic entry point to ChatApiService. They pass a lambda that picks the
 * endpoint, and call runs it through the same requestIO, handleResult and checkResponse chain as
 * the other repositories.
 */
package com.garnolio.fj.data.repository

import com.garnolio.fj.common.base.BaseRepository
import com.garnolio.fj.common.base.BaseResponse
import com.garnolio.fj.data.api.ChatApiService
import com.garnolio.fj.data.api.config.RetrofitConfig
import retrofit2.Response

/** The chat calls. */
class ChatRepository : BaseRepository() {

    /**
     * Created once, on the first call.
     */
    private val apiService: ChatApiService by lazy {
        RetrofitConfig.createService(ChatApiService::class.java)
    }

    /** Runs one call of [ChatApiService]; its data, or an ApiException. */
    suspend fun <T> call(block: suspend ChatApiService.() -> Response<BaseResponse<T>>): T {
        val response = handleResult(requestIO { apiService.block() })
        return checkResponse(response.code(), response.message(), response.body())
    }
}
