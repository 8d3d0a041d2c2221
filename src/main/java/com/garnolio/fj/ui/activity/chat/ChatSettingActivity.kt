package com.garnolio.fj.ui.activity.chat

import android.content.Context
import android.content.Intent
import com.garnolio.fj.R
import com.garnolio.fj.data.model.remote.chat.ChatSettingsData
import com.garnolio.fj.ui.activity.PlainActivity

/**
 * The settings of the chat with role "aiAdConfigId", starting from "chatSettings". The chat reads its
 * result: RESULT_OK with "extra_memory_cleared". The settings themselves are not here.
 */
class ChatSettingActivity : PlainActivity(R.string.chat_title_settings) {

    companion object {
        fun buildIntent(ctx: Context, aiAdConfigId: String?, settings: ChatSettingsData?): Intent =
            Intent(ctx, ChatSettingActivity::class.java)
                .putExtra("aiAdConfigId", aiAdConfigId)
                .putExtra("chatSettings", settings)
    }
}
