/*
 * Shows a list of character avatars. setData copies the given characters into the adapter's own
 * list. Each bound row passes its character's avatar and the ImageView found in item_select_role
 * to GlideUtil.loadImage. Rows bind only the avatar, with no other field and no click handling.
 */
package com.garnolio.fj.ui.adapter.square

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.garnolio.fj.R
import com.garnolio.fj.common.utils.GlideUtil
import com.garnolio.fj.data.model.remote.square.CharacterList

class SquareSceneRoleAdapter(val mContext: Context) :
    RecyclerView.Adapter<SquareSceneRoleAdapter.MyHolder>() {

    var dataBean: MutableList<CharacterList> = ArrayList()

    /**
     * Replaces the contents rather than the list reference, so later changes to the caller's list
     * do not reach the adapter.
     */
    fun setData(dataBean: List<CharacterList>) {
        this.dataBean.clear()
        this.dataBean.addAll(dataBean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_select_role, parent, false)
        return MyHolder(view)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val bean = dataBean[position]
        GlideUtil.loadImage(mContext,bean.avatar,holder.avatar)
    }

    override fun getItemCount(): Int {
        return dataBean.size
    }

    class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var avatar: ImageView =
            itemView.findViewById<View>(R.id.avatar) as ImageView

    }
}
