package com.garnolio.fj.data.api.config

import com.garnolio.fj.App
import com.garnolio.fj.R
import com.garnolio.fj.common.utils.SpUtil
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The backend's Retrofit. Its address is the setting R.string.base_url; every call carries the
 * stored login token in the "token" header.
 */
object RetrofitConfig {
    const val TOKEN_HEADER = "token"

    /** The backend's base URL, ending in "/". Read from R.string.base_url until set. */
    var baseUrl: String? = null
        set(value) {
            field = value
            retrofit = null
        }

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val token = SpUtil.getString(App.instance, "TOKEN").orEmpty()
                chain.proceed(chain.request().newBuilder().header(TOKEN_HEADER, token).build())
            }
            .build()
    }

    private var retrofit: Retrofit? = null

    @Synchronized
    private fun retrofit(): Retrofit = retrofit ?: Retrofit.Builder()
        .baseUrl(baseUrl ?: App.instance.getString(R.string.base_url))
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .also { retrofit = it }

    fun <T> createService(service: Class<T>): T = retrofit().create(service)
}
