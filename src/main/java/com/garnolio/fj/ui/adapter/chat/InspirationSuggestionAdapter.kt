/*
 * Lists suggested reply texts as single TextView rows; tapping a row passes that row's exact text
 * to the callback given at construction.
 */
package com.garnolio.fj.ui.adapter.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garnolio.fj.R

/** The suggested replies of the inspiration panel; a tap hands the text to [onClick]. */
class InspirationSuggestionAdapter(private val onClick: (String) -> Unit) :
    RecyclerView.Adapter<InspirationSuggestionAdapter.Holder>() {

    private var data: List<String> = emptyList()

    fun setData(list: List<String>) {
        // Only swaps the list; rows already on screen change once the caller notifies the adapter.
        data = list
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_inspiration, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val text = data[position]
        holder.text.text = text
        holder.text.setOnClickListener { onClick(text) }
    }

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)
}
