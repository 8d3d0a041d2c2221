package com.garnolio.fj.common.base

import com.garnolio.fj.data.exception.ApiException
import com.google.gson.JsonParseException
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class BaseRepository {

    /** Runs the call on the IO dispatcher and catches its failure into the Result. */
    protected suspend fun <T> requestIO(block: suspend () -> T): Result<T> = withContext(Dispatchers.IO) {
        runCatching { block() }
    }

    /** The value, or the failure as an ApiException with a message a page can show. */
    protected fun <T> handleResult(result: Result<T>): T = result.getOrElse { e ->
        throw when (e) {
            is ApiException -> e
            is JsonParseException -> ApiException(-1, "数据解析异常")
            is IOException -> ApiException(-1, "网络异常，请稍后重试")
            else -> ApiException(-1, e.message ?: "未知错误")
        }
    }

    /** The body's data when HTTP and the business code both succeed; else an ApiException. */
    protected fun <T> checkResponse(code: Int, message: String, body: BaseResponse<T>?): T {
        if (code !in 200..299) throw ApiException(code, message.ifEmpty { "请求失败($code)" })
        body ?: throw ApiException(code, "响应为空")
        if (body.code != BaseResponse.SUCCESS) throw ApiException(body.code, body.msg)
        return body.data ?: throw ApiException(body.code, "响应数据为空")
    }
}
