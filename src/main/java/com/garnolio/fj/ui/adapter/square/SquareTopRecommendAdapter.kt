/*
 * Shows recommended entries as rows with an avatar image and a name, and reports row taps to an
 * optional listener. setData and setOnItemClickListener only store their arguments.
 * onBindViewHolder reads both each time a row is bound, so a listener set after rows are bound
 * only applies to rows bound afterwards.
 */
package com.garnolio.fj.ui.adapter.square

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garnolio.fj.R
import com.garnolio.fj.common.utils.FontManager
import com.garnolio.fj.common.utils.GlideUtil
import com.garnolio.fj.data.model.remote.square.PlazaPopularityData

class SquareTopRecommendAdapter(val mContext: Context) :
    RecyclerView.Adapter<SquareTopRecommendAdapter.MyHolder>() {

    var dataBean: List<PlazaPopularityData> = ArrayList()

    private var mOnItemClickListener: OnItemClickListener? = null

    /**
     * Keeps the caller's list itself, so later changes to that list show up at the next bind.
     */
    fun setData(dataBean: List<PlazaPopularityData>) {
        this.dataBean = dataBean
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_square_top_recommend, parent, false)
        return MyHolder(view)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val bean = dataBean[position]
        GlideUtil.loadImage(mContext, bean?.avatar, holder.img)
        holder.name.text = bean?.aiName
        FontManager.applyFont(holder.name, 2)
        // The click passes the row position captured at bind time along with the bound entry.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener {
                mOnItemClickListener!!.onItemClick(it, position, bean)
            }
        }
    }

    override fun getItemCount(): Int {
        return dataBean.size
    }

    class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var img: ImageView =
            itemView.findViewById<View>(R.id.img) as ImageView
        var name: TextView =
            itemView.findViewById<View>(R.id.name) as TextView

    }

    /**
     * Receives the tapped row's view, its position and its entry.
     */
    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int, dataBean: PlazaPopularityData)
    }

    fun setOnItemClickListener(mOnItemClickListener: OnItemClickListener?) {
        this.mOnItemClickListener = mOnItemClickListener
    }
}
