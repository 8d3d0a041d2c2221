package com.garnolio.fj.wxapi

import com.garnolio.fj.common.wechat.BaseWXEntryActivity

/**
 * The activity WeChat starts with its auth reply; it must sit in <package>.wxapi under this name.
 */
class WXEntryActivity : BaseWXEntryActivity()
