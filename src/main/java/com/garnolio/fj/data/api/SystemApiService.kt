/*
 * Declares the start-up and config calls as Retrofit suspend functions. The sys part of
 * configAll's answer and the answer of aiIntimacyConfig have the types AppDataManager keeps, and
 * crashReport sends one CrashReportRequest.
 */
package com.garnolio.fj.data.api

import com.garnolio.fj.common.base.BaseResponse
import com.garnolio.fj.data.model.remote.system.AllConfigData
import com.garnolio.fj.data.model.remote.system.CrashReportData
import com.garnolio.fj.data.model.remote.system.IntimacyConfigData
import com.garnolio.fj.data.model.remote.system.UnlockConfigData
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The app-wide config and start-up calls. Each returns the raw Retrofit Response; the repository
 * checks it.
 */
interface SystemApiService {

    @POST("system/config/all")
    suspend fun configAll(): Response<BaseResponse<AllConfigData>>

    /**
     * openApp and greetingTrigger take no body and answer only a Boolean.
     */
    @POST("app/open")
    suspend fun openApp(): Response<BaseResponse<Boolean>>

    @POST("unlock/config/all")
    suspend fun unlockConfigAll(): Response<BaseResponse<List<UnlockConfigData>>>

    @POST("ai/intimacy/config")
    suspend fun aiIntimacyConfig(): Response<BaseResponse<IntimacyConfigData>>

    @POST("greeting/trigger")
    suspend fun greetingTrigger(): Response<BaseResponse<Boolean>>

    /**
     * appInfo is a map of arbitrary values, so Gson serializes whatever runtime types the caller
     * puts in it.
     */
    @POST("system/crash/report")
    suspend fun crashReport(@Body request: CrashReportRequest): Response<BaseResponse<CrashReportData>>
}
