/*
 * Saves the openid and unionid from a WeChat OAuth result into SpUtil.
 */
package com.garnolio.fj.common.wechat

import android.content.Context
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.data.model.remote.wx.WxOAuthData

/**
 * 把微信返回的 openid / unionid 保存到 [SpUtil]。
 */
object WeChatIdCache {
    /**
     * A null id is written as an empty string, overwriting any earlier value.
     */
    fun save(context: Context, data: WxOAuthData) {
        val app = context.applicationContext
        SpUtil.putString(app, "KEY_WX_OPENID", data.openid.orEmpty())
        SpUtil.putString(app, "KEY_WX_UNIONID", data.unionid.orEmpty())
    }
}
