/*
 * Keeps one process-wide IWXAPI tied to the AppID read from the wechat_app_id string resource, and
 * rebuilds it when that value changes. getApi is synchronized and both fields are volatile, so all
 * threads share the cached instance. requestAuth checks the AppID format, then whether WeChat is
 * installed, before it sends a SendAuth request.
 */
package com.garnolio.fj.common.wechat

import android.content.Context
import com.garnolio.fj.R
import com.garnolio.fj.common.utils.LogUtil
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信 OpenSDK 生命周期统一管理，保护 WXAPIFactory.createWXAPI/registerApp 调用。
 *
 * AppID 取自字符串资源 `wechat_app_id`。
 */
object WeChatLoginManager {

    private const val TAG = "WeChatLogin"
    private const val AUTH_SCOPE = "snsapi_userinfo"
    private const val AUTH_STATE = "wx_login_state"

    @Volatile
    private var api: IWXAPI? = null

    @Volatile
    private var registeredAppId: String? = null

    fun appId(context: Context): String =
        context.applicationContext.getString(R.string.wechat_app_id)

    /**
     * 懒初始化并 register；AppID 变化时重新创建。AppID 为占位值时跳过 registerApp。
     */
    @Synchronized
    fun getApi(context: Context): IWXAPI {
        val app = context.applicationContext
        val current = appId(app)
        val cached = api
        // A cached instance is reused only if it was built for the AppID just read; otherwise a
        // new one replaces it.
        if (cached != null && registeredAppId == current) return cached
        val created = WXAPIFactory.createWXAPI(app, current, /* checkSignature = */ true)
        // An AppID that fails isValidAppId still gets an instance, so the install check works, but
        // registerApp is skipped.
        if (isValidAppId(current)) {
            created.registerApp(current)
        } else {
            LogUtil.w(TAG, "wechat_app_id is placeholder, skip registerApp")
        }
        api = created
        registeredAppId = current
        return created
    }

    fun isAppIdConfigured(context: Context): Boolean = isValidAppId(appId(context))

    fun isWeChatInstalled(context: Context): Boolean = getApi(context).isWXAppInstalled

    fun requestAuth(context: Context): Boolean {
        if (!isValidAppId(appId(context))) {
            LogUtil.w(TAG, "requestAuth abort: wechat_app_id not configured")
            // Returns false without sending, the same result as a failed sendReq.
            return false
        }
        val wxApi = getApi(context)
        if (!wxApi.isWXAppInstalled) {
            LogUtil.w(TAG, "requestAuth abort: wechat app not installed")
            return false
        }
        val req = SendAuth.Req().apply {
            scope = AUTH_SCOPE
            state = AUTH_STATE
        }
        return wxApi.sendReq(req)
    }

    /**
     * For example, an empty resource fails the first check, and a 16-character id starting with
     * "wx" fails the length check.
     */
    private fun isValidAppId(id: String): Boolean =
        id.isNotEmpty() &&
            id.length == 18 &&
            id.startsWith("wx") &&
            id != "wx8888888888888888" &&
            id != "wx0000000000000000"
}
