/*
 * Fetches the adventure status through ActivityApiService, which is built on first use. The call
 * passes through requestIO, handleResult and checkResponse to become the typed data.
 */
package com.garnolio.fj.data.repository

import com.garnolio.fj.common.base.BaseRepository
import com.garnolio.fj.data.api.ActivityApiService
import com.garnolio.fj.data.api.config.RetrofitConfig
import com.garnolio.fj.data.model.remote.activity.AdventureStatusData

/**
 * 活动相关Repository
 */
class ActivityRepository : BaseRepository() {

    /**
     * Built on the first call, not when the repository is created.
     */
    private val apiService: ActivityApiService by lazy {
        RetrofitConfig.createService(ActivityApiService::class.java)
    }

    suspend fun adventureStatus(): AdventureStatusData {
        val response = handleResult(requestIO { apiService.adventureStatus() })
        return checkResponse(response.code(), response.message(), response.body())
    }
}
