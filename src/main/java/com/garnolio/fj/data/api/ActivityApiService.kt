package com.garnolio.fj.data.api

import com.garnolio.fj.common.base.BaseResponse
import com.garnolio.fj.data.model.remote.activity.AdventureStatusData
import retrofit2.Response
import retrofit2.http.POST

/** The activity (event) calls; the repository checks each Response. */
interface ActivityApiService {

    @POST("adventure/status")
    suspend fun adventureStatus(): Response<BaseResponse<AdventureStatusData>>
}
