package com.garnolio.fj.ui.dialog.chat

import android.content.Context
import android.widget.FrameLayout
import com.garnolio.fj.R
import com.garnolio.fj.common.utils.GlideUtil
import com.garnolio.fj.data.model.remote.role.AlbumListData
import com.garnolio.fj.ui.dialog.ChatListDialog

/**
 * The role's private-album pictures to wear as the chat's outfit. A tapped picture goes to
 * select (the caller then closes the dialog with [dismissForSelect] and unlocks the outfit).
 */
class ChangeClothesDialog(context: Context, list: List<AlbumListData>) :
    ChatListDialog<AlbumListData>(context, 3) {

    interface TipListener {
        fun select(data: AlbumListData)
        fun close()
        fun showNativeAdView(nativeAdView: FrameLayout)
    }

    private var tipListener: TipListener? = null

    init {
        items.addAll(list)
    }

    fun setTipListener(listener: TipListener) {
        tipListener = listener
    }

    /** Closes the dialog for a chosen picture, without the close callback. */
    fun dismissForSelect() {
        dismiss()
    }

    override fun setup() {
        setTitle(context.getString(R.string.chat_clothes_title))
        tipListener?.showNativeAdView(nativeAdView)
    }

    override fun bind(cell: Cell, item: AlbumListData, position: Int) {
        GlideUtil.loadImage(context, item.imageUrl, cell.image)
        cell.name.text = item.title
    }

    override fun onCellClick(item: AlbumListData, position: Int) {
        tipListener?.select(item)
    }

    override fun onClose() {
        tipListener?.close()
    }
}
