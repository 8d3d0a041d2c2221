/*
 * Takes the intents the WeChat SDK sends to an entry activity, has the IWXAPI from api() parse
 * them, and turns the first auth response into a login call or a toast. Both onCreate and
 * onNewIntent go through dispatch, and every path ends in finish(), so the activity lives only for
 * one callback. The per-instance respHandled flag stops a second response from starting another
 * login.
 */
package com.garnolio.fj.common.wechat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.garnolio.fj.App
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.common.utils.ToastUtil
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * WXEntryActivity 共用基类，处理微信授权回调；子类可覆盖 [api] 提供自己的 IWXAPI。
 */
abstract class BaseWXEntryActivity : Activity(), IWXAPIEventHandler {

    /**
     * Set only once a SendAuth.Resp is accepted; a later response reaching this instance through
     * onNewIntent then just finishes.
     */
    private var respHandled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dispatch(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent() calls see this one rather than the
        // launch intent.
        setIntent(intent)
        dispatch(intent)
    }

    private fun dispatch(intent: Intent?) {
        if (intent == null) return
        try {
            // Not a WeChat intent: neither onReq nor onResp runs, so the blank page closes here.
            if (!api().handleIntent(intent, this)) finish()
        } catch (e: Exception) {
            // Any exception, including one thrown while api() builds the instance, is logged and
            // the activity closes instead of staying open blank.
            LogUtil.e(TAG, "handleIntent failed: ${e.javaClass.simpleName} ${e.message}")
            finish()
        }
    }

    /** 默认取 [WeChatLoginManager] 中的共享实例。 */
    protected open fun api(): IWXAPI = WeChatLoginManager.getApi(this)

    override fun onReq(req: BaseReq?) {
        LogUtil.d(TAG, "onReq from wechat: ${req?.javaClass?.simpleName}")
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        // 只处理第一个授权回调，避免重复发起登录；后续回调直接 finish。
        if (respHandled) {
            finish()
            return
        }
        // Other response types finish without setting respHandled, so a later auth response can
        // still be handled.
        if (resp !is SendAuth.Resp) {
            finish()
            return
        }
        respHandled = true
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                val code = resp.code
                // An ERR_OK response can still carry a null or empty code; it is reported as a
                // failure rather than passed to wechatLogin.
                if (code.isNullOrEmpty()) {
                    LogUtil.w(TAG, "auth ok but code empty")
                    ToastUtil.showMessage("微信授权失败，请重试")
                } else {
                    LogUtil.d(TAG, "wechat auth got code, exchange openid by client")
                    App.loginViewModel.wechatLogin(code)
                }
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                LogUtil.d(TAG, "user cancelled wechat auth")
            }
            BaseResp.ErrCode.ERR_AUTH_DENIED -> ToastUtil.showMessage("已拒绝微信授权")
            else -> {
                LogUtil.w(TAG, "wechat auth failed errCode=${resp.errCode}")
                ToastUtil.showMessage("微信授权失败(${resp.errCode})")
            }
        }
        // Reached from every errCode branch, cancel included, which shows no toast.
        finish()
    }

    companion object {
        private const val TAG = "WeChatLogin"
    }
}
