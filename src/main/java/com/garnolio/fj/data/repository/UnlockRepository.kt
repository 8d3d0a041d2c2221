/*
 * Runs the three V5 unlock calls, each of which takes one V5UnlockRequest. options returns the
 * allowed ways and the coin price for a point, while unlockByAd and unlockByCoin each return an
 * UnlockGrant. Each call goes through requestIO, handleResult and checkResponse on an
 * UnlockApiService that is built on first use.
 */
package com.garnolio.fj.data.repository

import com.garnolio.fj.common.base.BaseRepository
import com.garnolio.fj.data.api.UnlockApiService
import com.garnolio.fj.data.api.V5UnlockRequest
import com.garnolio.fj.data.api.config.RetrofitConfig
import com.garnolio.fj.data.model.remote.unlock.UnlockGrant
import com.garnolio.fj.data.model.remote.unlock.V5UnlockOptionsData

/** The V5 unlock calls. */
class UnlockRepository : BaseRepository() {

    /**
     * Built on the first of these calls.
     */
    private val apiService: UnlockApiService by lazy {
        RetrofitConfig.createService(UnlockApiService::class.java)
    }

    suspend fun options(request: V5UnlockRequest): V5UnlockOptionsData {
        val response = handleResult(requestIO { apiService.options(request) })
        return checkResponse(response.code(), response.message(), response.body())
    }

    suspend fun unlockByAd(request: V5UnlockRequest): UnlockGrant {
        val response = handleResult(requestIO { apiService.unlockByAd(request) })
        return checkResponse(response.code(), response.message(), response.body())
    }

    /**
     * Returns the same grant type as unlockByAd, so callers can handle both ways alike.
     */
    suspend fun unlockByCoin(request: V5UnlockRequest): UnlockGrant {
        val response = handleResult(requestIO { apiService.unlockByCoin(request) })
        return checkResponse(response.code(), response.message(), response.body())
    }
}
