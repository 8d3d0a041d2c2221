package com.garnolio.fj.ui.dialog.chat

import android.content.Context
import com.garnolio.fj.R
import com.garnolio.fj.data.model.remote.system.GiftData

/**
 * The punishment games for role [aiId] of gender [aiGender]; a game's local unlock flag is
 * "gift_unlock_{aiGender}_{aiId}_{gameId}".
 */
class ChatInteractionDialog(context: Context, aiGender: Int, aiId: String, list: List<GiftData>?) :
    GiftGridDialog(context, list, R.string.chat_punish_title, { "gift_unlock_${aiGender}_${aiId}_$it" })
