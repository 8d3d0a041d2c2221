package com.garnolio.fj.data.api

import com.garnolio.fj.common.base.BaseResponse
import com.garnolio.fj.data.model.remote.unlock.UnlockGrant
import com.garnolio.fj.data.model.remote.unlock.V5UnlockOptionsData
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** The V5 unlock gate: the ways a point allows, and a grant by a watched ad or by coins. */
interface UnlockApiService {

    @POST("unlock/v5/options")
    suspend fun options(@Body request: V5UnlockRequest): Response<BaseResponse<V5UnlockOptionsData>>

    @POST("unlock/v5/byAd")
    suspend fun unlockByAd(@Body request: V5UnlockRequest): Response<BaseResponse<UnlockGrant>>

    @POST("unlock/v5/byCoin")
    suspend fun unlockByCoin(@Body request: V5UnlockRequest): Response<BaseResponse<UnlockGrant>>
}
