/*
 * Feeds a looping pager of role cards and owns one video player per role that has a clip. Players
 * are made lazily, keyed by role index. setCurrentPlaying records the playing role, pauses the
 * rest and hands its player only to the cards showing that role; binding does the same for cards
 * that appear later. Every created holder is kept in holders so players can be attached or
 * detached across all of them. setData and releaseAllPlayers release and forget every player.
 */
package com.garnolio.fj.ui.adapter.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garnolio.fj.R
import com.garnolio.fj.common.utils.ExoPlayerCacheUtil
import com.garnolio.fj.common.utils.GlideUtil
import com.garnolio.fj.data.model.remote.user.RoleListData
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.PlayerView

/**
 * The featured role cards. With more than one role the pager sees a loop of [LOOP_COUNT] pages,
 * page p showing role p % size ([middlePosition] shows role 0 for every size up to 10). Only the
 * card of the playing role has its clip's player attached and playing.
 */
class HomeCardAdapter(private val context: Context) : RecyclerView.Adapter<HomeCardAdapter.CardHolder>() {

    private val data = ArrayList<RoleListData>()
    /**
     * Holds aiIds of unlocked roles; these are ids, not indexes, so they survive a new list from
     * setData.
     */
    private val unlocked = HashSet<Int>()
    /**
     * Keyed by real role index, not pager position, so all pages of one role share one player.
     */
    private val players = HashMap<Int, ExoPlayer>()
    private val holders = HashSet<CardHolder>()
    /**
     * -1 means no role is playing, and then no card gets a player.
     */
    private var playingIndex = -1
    private var listener: OnCardItemClickListener? = null

    fun setData(list: List<RoleListData>) {
        // Released first because players are keyed by index and would otherwise play the old
        // list's clips on the new cards.
        releaseAllPlayers()
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    fun realItemCount(): Int = data.size

    fun realItem(index: Int): RoleListData? = data.getOrNull(index)

    /**
     * Example: with 3 roles, position 50401 maps to role 1; an empty list maps to 0.
     */
    fun realPosition(adapterPosition: Int): Int = if (data.isEmpty()) 0 else adapterPosition % data.size

    /**
     * A single role gets one page with no looping; an empty list gives no pages.
     */
    override fun getItemCount(): Int = if (data.size > 1) LOOP_COUNT else data.size

    private fun playerFor(realIndex: Int): ExoPlayer? {
        val url = data.getOrNull(realIndex)?.video
        if (url.isNullOrEmpty()) return null
        // Built once per role index, with an empty callback passed to the cache util.
        return players.getOrPut(realIndex) { ExoPlayerCacheUtil.buildCachedPlayer(context, url) { _ -> } }
    }

    /** Plays the clip of role [realIndex] on its card and pauses the others. */
    fun setCurrentPlaying(realIndex: Int) {
        playingIndex = realIndex
        // Other roles' players are paused, not released, so playing one again continues from its
        // paused position.
        players.forEach { (i, p) -> if (i != realIndex) p.pause() }
        attachPlayers()
        playerFor(realIndex)?.play()
    }

    private fun attachPlayers() {
        holders.forEach { h -> h.video.player = if (h.realIndex == playingIndex) playerFor(playingIndex) else null }
    }

    fun resumeCurrentVideo() {
        // Does nothing while no role is playing or its player has been released.
        players[playingIndex]?.play()
    }

    fun pauseAllVideos() {
        players.values.forEach { it.pause() }
    }

    fun releaseAllPlayers() {
        holders.forEach { it.video.player = null }
        // Views are detached before release so no card keeps a released player.
        players.values.forEach(ExoPlayerCacheUtil::releasePlayer)
        // playingIndex is kept, so the next bind of that role's card builds a fresh player, which
        // starts only on setCurrentPlaying or resumeCurrentVideo.
        players.clear()
    }

    /** Marks the role's card unlocked (its button then reads 继续聊天). */
    fun updateUnlockedState(aiId: Int?) {
        aiId ?: return
        unlocked.add(aiId)
        // Rebinds every card, because the same role may be shown on many pages.
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(l: OnCardItemClickListener) {
        listener = l
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_home_card, parent, false)
        return CardHolder(view).also { holders.add(it) }
    }

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        val realIndex = realPosition(position)
        val item = data[realIndex]
        holder.realIndex = realIndex
        GlideUtil.loadImage(context, item.avatar, holder.cover)
        holder.name.text = item.aiName
        holder.intro.text = item.introduction
        holder.button.text = if (item.aiId in unlocked) "继续聊天" else "开启互动"
        holder.video.player = if (realIndex == playingIndex) playerFor(realIndex) else null
        // Listeners get the real role index, not the pager position.
        holder.itemView.setOnClickListener { listener?.onCardClick(realIndex, item) }
        holder.button.setOnClickListener { listener?.onCardButtonClick(realIndex, item) }
        holder.camera.setOnClickListener { listener?.onCameraClick(realIndex, item) }
        holder.friend.setOnClickListener { listener?.onFriendClick(realIndex, item) }
        holder.harem.setOnClickListener { listener?.onHaremClick(realIndex, item) }
        holder.album.setOnClickListener { listener?.onAlbumClick(realIndex, item) }
    }

    class CardHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Stays -1 until first bound, so attachPlayers gives an unbound card no player.
         */
        var realIndex = -1
        val cover: ImageView = itemView.findViewById<View>(R.id.cardCover) as ImageView
        val video: PlayerView = itemView.findViewById<View>(R.id.cardVideo) as PlayerView
        val name: TextView = itemView.findViewById<View>(R.id.cardName) as TextView
        val intro: TextView = itemView.findViewById<View>(R.id.cardIntro) as TextView
        val button: TextView = itemView.findViewById<View>(R.id.cardButton) as TextView
        val camera: ImageView = itemView.findViewById<View>(R.id.cardCamera) as ImageView
        val friend: ImageView = itemView.findViewById<View>(R.id.cardFriend) as ImageView
        val harem: ImageView = itemView.findViewById<View>(R.id.cardHarem) as ImageView
        val album: ImageView = itemView.findViewById<View>(R.id.cardAlbum) as ImageView

        init {
            // Hides the player's playback controls on the cards.
            video.useController = false
        }
    }

    interface OnCardItemClickListener {
        fun onCardClick(position: Int, data: RoleListData)
        fun onCardButtonClick(position: Int, data: RoleListData)
        fun onCameraClick(position: Int, data: RoleListData)
        fun onFriendClick(position: Int, data: RoleListData)
        fun onHaremClick(position: Int, data: RoleListData)
        fun onAlbumClick(position: Int, data: RoleListData)
    }

    companion object {
        private const val LOOP_COUNT = 100000
        /** Divisible by every size from 1 to 10, so it shows role 0. */
        private const val MIDDLE = 50400

        /**
         * Starting here leaves pages to scroll in both directions; for example, with 7 roles,
         * 50400 % 7 = 0.
         */
        fun middlePosition(): Int = MIDDLE
    }
}
