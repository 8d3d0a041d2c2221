/*
 * Wraps the HomeApiService endpoints. Each method that takes arguments builds its request object
 * from them, runs the call in requestIO, unwraps the Result with handleResult, and hands the HTTP
 * code, message and body to checkResponse for the typed data. The methods share only the lazily
 * created service and do not depend on one another, so they may be called in any order.
 */
package com.garnolio.fj.data.repository

import com.garnolio.fj.common.base.BaseRepository
import com.garnolio.fj.data.api.HomeApiService
import com.garnolio.fj.data.api.PlazaPopularityRequest
import com.garnolio.fj.data.api.PlazaSceneRolesRequest
import com.garnolio.fj.data.api.RecommendFeaturedRequest
import com.garnolio.fj.data.api.TaskReportRequest
import com.garnolio.fj.data.api.config.RetrofitConfig
import com.garnolio.fj.data.model.remote.activity.ActivityEntryData
import com.garnolio.fj.data.model.remote.activity.Day2BenefitClaimData
import com.garnolio.fj.data.model.remote.square.CharacterList
import com.garnolio.fj.data.model.remote.square.PlazaPopularityData
import com.garnolio.fj.data.model.remote.user.RoleListData

/** 首页相关Repository */
class HomeRepository : BaseRepository() {

    /**
     * Created on the first call, not with the repository; Kotlin's default lazy makes concurrent
     * first calls share one instance.
     */
    private val apiService: HomeApiService by lazy { RetrofitConfig.createService(HomeApiService::class.java) }

    suspend fun recommendFeatured(useScope: Int): List<RoleListData> {
        val response = handleResult(requestIO { apiService.recommendFeatured(RecommendFeaturedRequest(useScope)) })
        return checkResponse(response.code(), response.message(), response.body())
    }

    suspend fun plazaPopularity(page: Int, size: Int): List<PlazaPopularityData> {
        // page and size are passed by name into PlazaPopularityRequest, so their order there
        // cannot be mixed up at this call.
        val response = handleResult(requestIO { apiService.plazaPopularity(PlazaPopularityRequest(page = page, size = size)) })
        return checkResponse(response.code(), response.message(), response.body())
    }

    suspend fun plazaSceneRoles(tab: Int): List<CharacterList> {
        val response = handleResult(requestIO { apiService.plazaSceneRoles(PlazaSceneRolesRequest(tab)) })
        return checkResponse(response.code(), response.message(), response.body())
    }

    suspend fun activityEntries(): Map<String, ActivityEntryData> {
        val response = handleResult(requestIO { apiService.activityEntries() })
        return checkResponse(response.code(), response.message(), response.body())
    }

    suspend fun day2BenefitClaim(): Day2BenefitClaimData {
        val response = handleResult(requestIO { apiService.day2BenefitClaim() })
        return checkResponse(response.code(), response.message(), response.body())
    }

    /**
     * Sends taskType with a duration in seconds; the reply is read as a map from String keys to
     * Int values.
     */
    suspend fun taskReport(taskType: String, seconds: Int): Map<String, Int> {
        val response = handleResult(requestIO { apiService.taskReport(TaskReportRequest(taskType, seconds)) })
        return checkResponse(response.code(), response.message(), response.body())
    }
}
