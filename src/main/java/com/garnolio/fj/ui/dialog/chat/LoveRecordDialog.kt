/*
 * watched counts rewarded ads toward NEED_ADS. addNum raises it, calls success once when the count
 * is reached, and redraws if the views exist. render switches between the locked views (the sure
 * button and the count text) and the unlocked ones (content, share, save). The sure button passes
 * configId so the caller can show the ad under this dialog's ad group id.
 */
package com.garnolio.fj.ui.dialog.chat

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.RelativeLayout
import android.widget.TextView
import com.garnolio.fj.R
import com.garnolio.fj.ad.AdIdGenerator

/**
 * The love record. It is locked until [NEED_ADS] reward ads of this dialog's ad group are watched
 * (each one counted by [addNum]); with permanent = 1 it opens unlocked. Once unlocked it can be
 * shared or saved as a picture.
 */
class LoveRecordDialog(context: Context, permanent: Int = 0) : Dialog(context) {

    interface TipListener {
        fun share()
        fun download(layout: RelativeLayout?)
        fun sure(configId: String)
        fun success()
        fun close()
    }

    private var tipListener: TipListener? = null
    /**
     * The id is made once per dialog, so every sure tap passes the same id.
     */
    private val configId = AdIdGenerator.generateIdForAdGroupId()
    /**
     * Starting at NEED_ADS opens the record at once; addNum then returns early and success is
     * never called.
     */
    private var watched = if (permanent == 1) NEED_ADS else 0
    private var created = false

    fun setTipListener(listener: TipListener) {
        tipListener = listener
    }

    /** Counts one watched reward ad; the last one needed unlocks the record. */
    fun addNum() {
        // Calls after the unlock are ignored, so success fires only once. Trace: 0 goes to 1 with
        // no success, 1 goes to 2 and success fires, and a third call returns here.
        if (watched >= NEED_ADS) return
        watched++
        if (watched >= NEED_ADS) tipListener?.success()
        // render needs the layout's views, which exist only after onCreate; onCreate itself
        // renders the current count.
        if (created) render()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_love_record)
        requireViewById<View>(R.id.recordClose).setOnClickListener {
            dismiss()
            tipListener?.close()
        }
        requireViewById<View>(R.id.recordSure).setOnClickListener { tipListener?.sure(configId) }
        requireViewById<View>(R.id.recordShare).setOnClickListener { tipListener?.share() }
        requireViewById<View>(R.id.recordSave).setOnClickListener {
            tipListener?.download(requireViewById<RelativeLayout>(R.id.recordCard))
        }
        created = true
        render()
    }

    private fun render() {
        val unlocked = watched >= NEED_ADS
        val shown = if (unlocked) View.VISIBLE else View.GONE
        val locked = if (unlocked) View.GONE else View.VISIBLE
        requireViewById<View>(R.id.recordContent).visibility = shown
        requireViewById<View>(R.id.recordShare).visibility = shown
        requireViewById<View>(R.id.recordSave).visibility = shown
        requireViewById<View>(R.id.recordSure).visibility = locked
        requireViewById<TextView>(R.id.recordLock).apply {
            visibility = locked
            // After one ad the format gets 2 and 1.
            text = context.getString(R.string.chat_love_record_locked, NEED_ADS, watched)
        }
    }

    companion object {
        const val NEED_ADS = 2
    }
}
