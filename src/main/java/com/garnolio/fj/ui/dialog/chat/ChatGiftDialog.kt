package com.garnolio.fj.ui.dialog.chat

import android.content.Context
import android.view.View
import com.garnolio.fj.R
import com.garnolio.fj.common.utils.GlideUtil
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.data.model.remote.system.GiftData
import com.garnolio.fj.ui.dialog.ChatListDialog

/**
 * A grid of gifts (or games) with their lock state; a tapped one goes to the click listener.
 * [refreshData] redraws it after an unlock, also taking the local unlock flag stored under
 * [unlockKey] for each gift.
 */
open class GiftGridDialog(
    context: Context,
    gifts: List<GiftData>?,
    private val title: Int,
    private val unlockKey: (String) -> String
) : ChatListDialog<GiftData>(context, 4) {

    private var giftClickListener: ((GiftData) -> Unit)? = null

    init {
        gifts?.let { items.addAll(it) }
    }

    fun setGiftClickListener(listener: (GiftData) -> Unit) {
        giftClickListener = listener
    }

    fun refreshData() {
        items.forEach { gift ->
            if (gift.id != null && SpUtil.getBoolean(context, unlockKey(gift.id))) gift.lock = false
        }
        refreshList()
    }

    override fun setup() {
        setTitle(context.getString(title))
    }

    override fun bind(cell: Cell, item: GiftData, position: Int) {
        GlideUtil.loadImage(context, item.iconUrl, cell.image)
        cell.name.text = item.giftName
        cell.note.visibility = if (item.lock) View.VISIBLE else View.GONE
        cell.note.setText(R.string.chat_locked)
    }

    override fun onCellClick(item: GiftData, position: Int) {
        giftClickListener?.invoke(item)
    }
}

/** The gifts for role [roleId]; a gift's local unlock flag is "gift_unlock_{roleId}_{giftId}". */
class ChatGiftDialog(context: Context, roleId: String, gifts: List<GiftData>?) :
    GiftGridDialog(context, gifts, R.string.chat_gift_title, { "gift_unlock_${roleId}_$it" })
