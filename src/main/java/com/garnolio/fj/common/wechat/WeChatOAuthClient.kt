/*
 * Exchanges the code from a WeChat auth response for openid and unionid by calling the
 * access_token endpoint directly with the AppID and AppSecret from string resources. exchangeCode
 * switches to Dispatchers.IO, checks the configuration, and builds a URL-encoded query. It passes
 * that query to fetch, which makes a blocking OkHttp call and parses the body with Gson. Every
 * failure surfaces as ApiException. An HTTP error keeps its status code, and network and parse
 * failures use -1. An unsuccessful parsed result uses its own errCode, with a message from
 * describeError.
 */
package com.garnolio.fj.common.wechat

import android.content.Context
import com.google.gson.Gson
import com.garnolio.fj.R
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.data.exception.ApiException
import com.garnolio.fj.data.model.remote.wx.WxOAuthData
import java.io.IOException
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * 客户端直连微信换 openid：用 SDK 回调的 code 和 AppSecret 调
 * sns/oauth2/access_token 拿 openid/unionid。
 *
 * 微信接口格式：
 *  GET https://api.weixin.qq.com/sns/oauth2/access_token
 *    ?appid={APP_ID}&secret={SECRET}&code={CODE}&grant_type=authorization_code
 *  失败时 body 含 errcode/errmsg；成功时含 openid/unionid。
 *
 * AppSecret 取自字符串资源 `wechat_app_secret`。
 */
object WeChatOAuthClient {

    private const val TAG = "WeChatLogin"
    /** WeChat's access_token endpoint; a setting so that a test can point it elsewhere. */
    @Volatile
    var accessTokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token"
    private const val TIMEOUT_SECONDS = 15L

    /**
     * Created on first use and shared by all calls. callTimeout also limits the whole call to 15
     * seconds, including reading the body.
     */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .callTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .build()
    }

    private val gson = Gson()

    suspend fun exchangeCode(context: Context, code: String): WxOAuthData =
        withContext(Dispatchers.IO) {
            val app = context.applicationContext
            val appId = WeChatLoginManager.appId(app)
            val secret = appSecret(app)
            // Nothing goes out on the network unless the AppID passes the format check and the
            // trimmed secret is non-empty.
            if (!WeChatLoginManager.isAppIdConfigured(app) || secret.isEmpty()) {
                LogUtil.w(TAG, "wx oauth abort: appid or appsecret not configured")
                throw ApiException(-1, "微信登录未配置（AppID/AppSecret 缺失）")
            }
            val url = buildString {
                append(accessTokenUrl)
                append("?appid="); append(appId.encode())
                append("&secret="); append(secret.encode())
                append("&code="); append(code.encode())
                append("&grant_type=authorization_code")
            }
            val data = fetch(url)
            // A parsed body that reports failure is logged with only a masked openid and thrown
            // with its own errCode.
            if (!data.isSuccess) {
                LogUtil.d(TAG, "wx oauth failed errcode=${data.errCode} openid=${data.openid.mask()}")
                throw ApiException(data.errCode, describeError(data))
            }
            LogUtil.d(TAG, "wx oauth ok openid=${data.openid.mask()} unionid=${!data.unionid.isNullOrEmpty()}")
            data
        }

    private fun fetch(url: String): WxOAuthData {
        val body = try {
            val request = Request.Builder().url(url).get().build()
            client.newCall(request).execute().use { resp ->
                if (!resp.isSuccessful) {
                    // Thrown inside the try, then passed on untouched by the ApiException catch,
                    // so it keeps its HTTP code instead of being relabeled as a network failure.
                    throw ApiException(resp.code, "微信服务异常(${resp.code})")
                }
                // A missing body becomes an empty string, which Gson parses to null, so it ends in
                // the empty-reply exception below.
                resp.body?.string().orEmpty()
            }
        } catch (e: ApiException) {
            throw e
        } catch (e: IOException) {
            LogUtil.e(TAG, "wx oauth io failed: ${e.javaClass.simpleName} ${e.message}")
            throw ApiException(-1, "网络连接微信失败，请重试")
        }
        return try {
            gson.fromJson(body, WxOAuthData::class.java)
                ?: throw ApiException(-1, "微信返回为空")
        } catch (e: ApiException) {
            throw e
        } catch (e: Exception) {
            LogUtil.e(TAG, "wx oauth parse failed: ${e.javaClass.simpleName} ${e.message}")
            throw ApiException(-1, "微信返回解析失败")
        }
    }

    private fun describeError(d: WxOAuthData): String = when (d.errCode) {
        40013 -> "微信 AppID 无效"
        40001, 41004 -> "微信 AppSecret 无效"
        40163, 40029 -> "微信授权已过期，请重新授权"
        41002 -> "微信授权参数缺失"
        45009 -> "微信授权次数已达上限，请稍后再试"
        -1 -> "微信服务繁忙，请稍后重试"
        // A zero errCode that still counts as a failure gets the missing-openid message.
        0 -> "微信授权失败：未返回 openid"
        else -> "微信授权失败(${d.errCode} ${d.errMsg.orEmpty()})"
    }

    fun appSecret(context: Context): String =
        context.applicationContext.getString(R.string.wechat_app_secret).trim()

    private fun String.encode(): String = URLEncoder.encode(this, "UTF-8")

    /**
     * For example, a 28-character id logs as its first six characters, then "***(28)". Null, or
     * six characters or fewer, logs as "-".
     */
    private fun String?.mask(): String = if (this != null && length > 6) {
        "${substring(0, 6)}***(${length})"
    } else "-"
}
