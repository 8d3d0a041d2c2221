/*
 * Binds every chat message into one shared row layout, choosing which of its parts shows by the
 * message's role and msgType. onBindViewHolder first hides all parts so a recycled row keeps
 * nothing of its last message, then Holder.show reveals one. Replies go through bindReply, which
 * also adds the quick tips, but only on the last assistant row. Every tap goes to the single
 * listener set by setOnItemClickListener, with the row's position and message; with no listener
 * set, taps do nothing.
 */
package com.garnolio.fj.ui.adapter.chat

import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garnolio.fj.R
import com.garnolio.fj.common.utils.GlideUtil
import com.garnolio.fj.data.api.MessageListRequest

/**
 * The chat's rows: the role's introduction ("system", with the exclusive-name entry), its details,
 * the user's and the role's bubbles and their transfer cards (msgType 2 and 3). A role's reply has
 * its picture, voice and picture buttons ([type] 1, the single chat), and the last one the quick tips.
 * The list set by [setData] is shown as it is, so a change to it shows after notifyDataSetChanged.
 */
class MainChatAdapter(private val context: Context, private val type: Int) :
    RecyclerView.Adapter<MainChatAdapter.Holder>() {

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int, dataBean: MessageListRequest?)
        /**
         * Has a default empty body, so listeners need not implement it.
         */
        fun onClickChangeName() {}
        fun onPlayVoiceClick(position: Int, dataBean: MessageListRequest?)
        fun onPlayTipClick(type: PlayTipType, dataBean: MessageListRequest?)
        fun onChatPictureClick(position: Int, dataBean: MessageListRequest?)
    }

    /** The quick tips under the last reply; their labels are R.array.chat_tip_labels in this order. */
    enum class PlayTipType {
        LOVE_RECORD, OUTFIT_CHANGE, INTIMACY, RANKING, CHANGE_MODEL, VIP, HAREM, PHOTO, PRIVATE_ALBUM, MOMENTS,
        INTIMATE_SCENE, PUNISHMENT_GAME
    }

    private var data: List<MessageListRequest> = emptyList()
    private var listener: OnItemClickListener? = null
    private var aiBubbleColor: Int? = null
    private var userBubbleColor: Int? = null

    fun setData(list: List<MessageListRequest>) {
        data = list
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    /** The bubble colours of the chat settings; null keeps the default. */
    fun setChatBubbleStyle(ai: Int?, user: Int?) {
        aiBubbleColor = ai
        userBubbleColor = user
        // Rebinds every row so the new colours reach bubbles already on screen.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_chat_message, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val msg = data[position]
        holder.itemView.setOnClickListener { listener?.onItemClick(it, position, msg) }
        holder.parts.forEach { it.visibility = View.GONE }
        // A role other than these four, or a "details" message with blank content, leaves all
        // parts hidden and the row empty.
        when (msg.role) {
            "system" -> holder.show(holder.system).apply {
                text = msg.content
                // Set after show, because show hides changeName along with the other parts.
                holder.changeName.visibility = View.VISIBLE
                holder.changeName.setOnClickListener { listener?.onClickChangeName() }
            }
            "details" -> if (msg.content.isNotBlank()) holder.show(holder.details).text = msg.content
            "user" -> if (msg.msgType == 2) transfer(holder, msg, Gravity.END) else holder.show(holder.user).apply {
                text = msg.content
                // A null colour sets no tint list, so the bubble loses any tint from an earlier
                // binding.
                backgroundTintList = userBubbleColor?.let { ColorStateList.valueOf(it) }
            }
            "assistant" -> if (msg.msgType == 3) transfer(holder, msg, Gravity.START) else bindReply(holder, position, msg)
        }
    }

    private fun transfer(holder: Holder, msg: MessageListRequest, gravity: Int) {
        holder.show(holder.transfer).apply {
            // A missing amount is passed as 0.0 and a missing remark as empty text, so the card
            // string never gets null.
            text = context.getString(R.string.chat_transfer_card, msg.transferAmount ?: 0.0, msg.transferRemark.orEmpty())
            (layoutParams as LinearLayout.LayoutParams).gravity = gravity
        }
    }

    private fun bindReply(holder: Holder, position: Int, msg: MessageListRequest) {
        holder.show(holder.assistant)
        holder.assistantText.text = msg.content
        // An empty reply text hides the bubble, so a picture-only reply shows just the picture.
        holder.assistantText.visibility = if (msg.content.isEmpty()) View.GONE else View.VISIBLE
        holder.assistantText.backgroundTintList = aiBubbleColor?.let { ColorStateList.valueOf(it) }
        val url = msg.imageUrl
        holder.image.visibility = if (url.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Glide is only asked for a non-empty URL; with none, the image view is hidden.
        if (!url.isNullOrEmpty()) GlideUtil.loadImage(context, url, holder.image)
        holder.image.setOnClickListener { listener?.onChatPictureClick(position, msg) }
        // The voice and picture buttons need the single chat (type 1) and a message id; without an
        // id they stay hidden.
        holder.actions.visibility = if (type == 1 && !msg.msgId.isNullOrEmpty()) View.VISIBLE else View.GONE
        holder.voice.setOnClickListener { listener?.onPlayVoiceClick(position, msg) }
        holder.picture.setOnClickListener { listener?.onChatPictureClick(position, msg) }
        // Compares with the index of the last assistant message. Example: roles system, user,
        // assistant, user, assistant give index 4, so only row 4 gets tips. If that last assistant
        // message is a transfer card (msgType 3), no row shows tips.
        val last = position == data.indexOfLast { it.role == "assistant" }
        holder.tipsScroll.visibility = if (last) View.VISIBLE else View.GONE
        // Cleared on every bind so a recycled row never stacks tip views from earlier bindings.
        holder.tips.removeAllViews()
        if (!last) return
        val labels = context.resources.getStringArray(R.array.chat_tip_labels)
        PlayTipType.values().forEach { tip ->
            holder.tips.addView(
                LayoutInflater.from(context).inflate(R.layout.item_chat_tip, holder.tips, false).apply {
                    (this as TextView).text = labels[tip.ordinal]
                    setOnClickListener { listener?.onPlayTipClick(tip, msg) }
                }
            )
        }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val system: TextView = view.requireViewById(R.id.chatSystem)
        val changeName: TextView = view.requireViewById(R.id.chatChangeName)
        val details: TextView = view.requireViewById(R.id.chatDetails)
        val transfer: TextView = view.requireViewById(R.id.chatTransfer)
        val user: TextView = view.requireViewById(R.id.chatUser)
        val assistant: View = view.requireViewById(R.id.chatAssistant)
        val assistantText: TextView = view.requireViewById(R.id.chatAssistantText)
        val image: ImageView = view.requireViewById(R.id.chatImage)
        val actions: View = view.requireViewById(R.id.chatActions)
        val voice: View = view.requireViewById(R.id.chatVoice)
        val picture: View = view.requireViewById(R.id.chatPicture)
        val tipsScroll: View = view.requireViewById(R.id.chatTipsScroll)
        val tips: LinearLayout = view.requireViewById(R.id.chatTips)
        /**
         * These are the six parts that show switches between; the image, actions and tips inside
         * the assistant part are set by bindReply.
         */
        val parts = listOf(system, changeName, details, transfer, user, assistant)

        /** Shows [part] alone among the row's parts. */
        fun <T : View> show(part: T): T {
            parts.forEach { it.visibility = if (it === part) View.VISIBLE else View.GONE }
            return part
        }
    }
}
