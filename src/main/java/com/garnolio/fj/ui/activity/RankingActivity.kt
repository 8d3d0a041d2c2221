package com.garnolio.fj.ui.activity

import com.garnolio.fj.R

/** The ranking of the role "aiAdConfigId" (its lists are not here). */
class RankingActivity : PlainActivity(R.string.chat_title_ranking)
