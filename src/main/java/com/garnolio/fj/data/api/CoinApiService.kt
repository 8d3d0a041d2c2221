package com.garnolio.fj.data.api

import com.garnolio.fj.common.base.BaseResponse
import com.garnolio.fj.ui.adapter.CurrencyPackageBean
import retrofit2.Response
import retrofit2.http.POST

/** The heart-coin packages on sale, listed by the purchase dialog. */
interface CoinApiService {

    @POST("coin/package/list")
    suspend fun packageList(): Response<BaseResponse<List<CurrencyPackageBean>>>
}
