/*
 * Declares the home screen's Retrofit suspend calls; each POSTs to a path under the base URL and
 * returns the raw Response wrapping a BaseResponse for the caller to check.
 */
package com.garnolio.fj.data.api

import com.garnolio.fj.common.base.BaseResponse
import com.garnolio.fj.data.model.remote.activity.ActivityEntryData
import com.garnolio.fj.data.model.remote.activity.Day2BenefitClaimData
import com.garnolio.fj.data.model.remote.square.CharacterList
import com.garnolio.fj.data.model.remote.square.PlazaPopularityData
import com.garnolio.fj.data.model.remote.user.RoleListData
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** The home screen's calls: featured roles, square lists, activity entries, tasks. */
interface HomeApiService {

    @POST("recommend/featured")
    suspend fun recommendFeatured(@Body request: RecommendFeaturedRequest): Response<BaseResponse<List<RoleListData>>>

    @POST("plaza/popularity")
    suspend fun plazaPopularity(@Body request: PlazaPopularityRequest): Response<BaseResponse<List<PlazaPopularityData>>>

    @POST("plaza/scene/roles")
    suspend fun plazaSceneRoles(@Body request: PlazaSceneRolesRequest): Response<BaseResponse<List<CharacterList>>>

    /**
     * Takes no body; the answer maps a string key to each activity entry.
     */
    @POST("activity/entries")
    suspend fun activityEntries(): Response<BaseResponse<Map<String, ActivityEntryData>>>

    /**
     * Takes no body; the claim needs no parameters from the app.
     */
    @POST("activity/newUser/day2/claim")
    suspend fun day2BenefitClaim(): Response<BaseResponse<Day2BenefitClaimData>>

    /**
     * Reports a task with a count of seconds; the answer is a map of string keys to integers.
     */
    @POST("task/report")
    suspend fun taskReport(@Body request: TaskReportRequest): Response<BaseResponse<Map<String, Int>>>
}
