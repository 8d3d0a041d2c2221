package com.garnolio.fj.ui.dialog.chat

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.widget.TextView
import com.garnolio.fj.R
import com.garnolio.fj.data.model.remote.chat.ChatModeUnlockData

/**
 * The chat-mode picker: 1 普通, 2 无限制, 3 爱意, each shown as in use, unlocked or locked. A tap on
 * an unlocked mode selects it and save asks the listener to use it (button); a tap on a locked one
 * asks for its unlock (lookAds).
 */
class ChangeModelDialog(context: Context, private var data: ChatModeUnlockData) : Dialog(context) {

    interface TipListener {
        fun close()
        fun button(type: Int)
        fun lookAds(type: Int)
    }

    private var tipListener: TipListener? = null
    private var selected = data.currentMode
    private val modeViews: List<TextView>

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_change_model)
        modeViews = listOf(R.id.modeNormal, R.id.modeUnlimited, R.id.modeLove).map { requireViewById(it) }
        modeViews.forEachIndexed { i, view ->
            val mode = i + 1
            view.setOnClickListener {
                if (mode in this.data.unlockedModes) selectMode(mode) else tipListener?.lookAds(mode)
            }
        }
        requireViewById<View>(R.id.modeSave).setOnClickListener { tipListener?.button(selected) }
        requireViewById<View>(R.id.modeClose).setOnClickListener {
            dismiss()
            tipListener?.close()
        }
        refresh()
    }

    fun setTipListener(listener: TipListener) {
        tipListener = listener
    }

    /** New mode data: the selection goes back to the mode in use. */
    fun setData(data: ChatModeUnlockData) {
        this.data = data
        selected = data.currentMode
        refresh()
    }

    fun selectMode(mode: Int) {
        selected = mode
        refresh()
    }

    private fun refresh() {
        val names = context.resources.getStringArray(R.array.chat_mode_names)
        modeViews.forEachIndexed { i, view ->
            val mode = i + 1
            val state = when {
                mode == data.currentMode -> R.string.chat_mode_in_use
                mode in data.unlockedModes -> R.string.chat_mode_unlocked
                else -> R.string.chat_mode_locked
            }
            view.text = context.getString(R.string.chat_mode_item, names[i], context.getString(state))
            view.isSelected = mode == selected
        }
    }
}
