package com.garnolio.fj.common.base

/** The backend's response wrapper: code 200 is success, data the payload. */
data class BaseResponse<T>(
    val code: Int = 0,
    val msg: String? = null,
    val data: T? = null
) {
    companion object {
        const val SUCCESS = 200
    }
}
