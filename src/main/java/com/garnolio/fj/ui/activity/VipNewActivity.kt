package com.garnolio.fj.ui.activity

import com.garnolio.fj.R

/** The VIP page (its offers and payment are not here). */
class VipNewActivity : PlainActivity(R.string.chat_title_vip)
