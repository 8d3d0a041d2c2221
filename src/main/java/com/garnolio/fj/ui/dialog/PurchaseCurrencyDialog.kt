/*
 * setup starts a MainScope load of the package list, fills items and redraws the three-column
 * grid, and onStop cancels that load. chosen holds the position of the highlighted package. A tap
 * moves the highlight and reports selectPackage. The buy button reports clickPackage with the
 * package at chosen.
 */
package com.garnolio.fj.ui.dialog

import android.content.Context
import android.view.View
import com.garnolio.fj.R
import com.garnolio.fj.data.api.CoinApiService
import com.garnolio.fj.data.api.config.RetrofitConfig
import com.garnolio.fj.ui.adapter.CurrencyPackageBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Lists the heart-coin packages from the backend. A tap chooses a package (the first is chosen at
 * the start); the buy button hands the chosen one on. The dialog stays open during the payment.
 */
class PurchaseCurrencyDialog(context: Context) : ChatListDialog<CurrencyPackageBean>(context, 3) {

    interface TipListener {
        fun clickPackage(dataBean: CurrencyPackageBean?)
        fun selectPackage(dataBean: CurrencyPackageBean?)
        fun close()
    }

    private var tipListener: TipListener? = null
    /**
     * Index into items, reset to 0 after each load; when the list is empty, getOrNull makes the
     * buy button do nothing.
     */
    private var chosen = 0
    private var scope: CoroutineScope? = null

    override val emptyText = R.string.chat_purchase_empty

    fun setTipListener(listener: TipListener) {
        tipListener = listener
    }

    override fun setup() {
        setTitle(context.getString(R.string.chat_purchase_title))
        setButton(context.getString(R.string.chat_purchase_buy)) {
            items.getOrNull(chosen)?.let { tipListener?.clickPackage(it) }
        }
        scope = MainScope().apply {
            launch {
                // A thrown error or a missing body or data gives a null list, which leaves items
                // empty and shows the empty text.
                val list = runCatching {
                    RetrofitConfig.createService(CoinApiService::class.java).packageList().body()?.data
                }.getOrNull()
                items.clear()
                list?.let { items.addAll(it) }
                chosen = 0
                refreshList()
            }
        }
    }

    override fun onStop() {
        scope?.cancel()
        super.onStop()
    }

    override fun bind(cell: Cell, item: CurrencyPackageBean, position: Int) {
        cell.image.visibility = View.GONE
        // A missing coin count shows as 0 and a missing price as an empty price.
        cell.name.text = context.getString(R.string.chat_purchase_coin, item.coin ?: "0")
        cell.note.text = context.getString(R.string.chat_purchase_price, item.price ?: "")
        cell.itemView.setBackgroundResource(if (position == chosen) R.drawable.chat_item_selected else R.drawable.chat_item_bg)
    }

    override fun onCellClick(item: CurrencyPackageBean, position: Int) {
        chosen = position
        // Rebinds every cell, so the old highlight is cleared and the new one drawn.
        refreshList()
        tipListener?.selectPackage(item)
    }

    override fun onClose() {
        tipListener?.close()
    }
}
