package com.garnolio.fj.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garnolio.fj.R

/**
 * The chat's list dialogs: a grid of [items] under a title, with an empty text when there are
 * none. The close closes the dialog and then calls [onClose]; a tapped cell goes to [onCellClick].
 */
abstract class ChatListDialog<T>(context: Context, private val columns: Int) : Dialog(context) {

    protected val items = ArrayList<T>()
    private val adapter = CellAdapter()
    private var created = false

    /** The text shown when there are no items. */
    protected open val emptyText: Int = R.string.chat_gift_empty

    protected val nativeAdView: FrameLayout get() = requireViewById(R.id.listNativeAd)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_chat_list)
        requireViewById<View>(R.id.listClose).setOnClickListener {
            dismiss()
            onClose()
        }
        requireViewById<RecyclerView>(R.id.listRv).apply {
            layoutManager = GridLayoutManager(context, columns)
            adapter = this@ChatListDialog.adapter
        }
        requireViewById<TextView>(R.id.listEmpty).setText(emptyText)
        created = true
        setup()
        refreshList()
    }

    /** Sets the title (and the button, if any). */
    protected abstract fun setup()

    protected abstract fun bind(cell: Cell, item: T, position: Int)

    protected abstract fun onCellClick(item: T, position: Int)

    protected open fun onClose() {}

    protected fun setTitle(text: String) {
        requireViewById<TextView>(R.id.listTitle).text = text
    }

    /** Shows the button under the list; it leaves the dialog open. */
    protected fun setButton(text: String, action: () -> Unit) {
        requireViewById<TextView>(R.id.listButton).apply {
            visibility = View.VISIBLE
            this.text = text
            setOnClickListener { action() }
        }
    }

    /** Redraws the cells (once the dialog is built). */
    protected fun refreshList() {
        if (!created) return
        requireViewById<TextView>(R.id.listEmpty).visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        adapter.notifyDataSetChanged()
    }

    class Cell(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.requireViewById(R.id.cellImage)
        val name: TextView = view.requireViewById(R.id.cellName)
        val note: TextView = view.requireViewById(R.id.cellNote)
    }

    private inner class CellAdapter : RecyclerView.Adapter<Cell>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Cell(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_cell, parent, false))

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: Cell, position: Int) {
            val item = items[position]
            bind(holder, item, position)
            holder.itemView.setOnClickListener { onCellClick(item, holder.bindingAdapterPosition) }
        }
    }
}
