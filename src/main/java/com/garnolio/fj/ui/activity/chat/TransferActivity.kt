package com.garnolio.fj.ui.activity.chat

import com.garnolio.fj.R
import com.garnolio.fj.ui.activity.PlainActivity

/**
 * A transfer to the role "aiRoleId" ("aiAdConfigName"). The chat reads its result: RESULT_OK with
 * "transferAmount" (Double) and "transferRemark". Entering the amount is not here.
 */
class TransferActivity : PlainActivity(R.string.chat_title_transfer) {
    override fun subtitle(): String? = intent.getStringExtra("aiAdConfigName")
}
