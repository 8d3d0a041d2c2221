/*
 * Retrofit endpoints that POST a behavior event, an ad exposure detail or an ad click stat in the
 * request body. Each call suspends and returns the raw Response wrapping a BaseResponse, so
 * callers can check the HTTP status rather than catch an exception on error codes.
 */
package com.garnolio.fj.data.api

import com.garnolio.fj.common.base.BaseResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface BehaviorApiService {

    /**
     * Only this call returns a String payload; the other two return Boolean.
     */
    @POST("behavior/add")
    suspend fun behaviorAdd(
        @Body request: BehaviorAddRequest
    ): Response<BaseResponse<String>>

    @POST("content/aiAdExposureDetail/add")
    suspend fun contentAiAdExposureDetailAdd(
        @Body request: ExposureDetailRequest
    ): Response<BaseResponse<Boolean>>

    @POST("content/aiAdClickStat/add")
    suspend fun contentAiAdClickStatAdd(
        @Body request: ClickStatRequest
    ): Response<BaseResponse<Boolean>>
}
