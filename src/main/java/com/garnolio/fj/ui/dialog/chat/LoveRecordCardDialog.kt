/*
 * setData only stores the values in fields. onCreate, which runs on the first show, turns them
 * into three text lines plus one line per index and puts them in the views. The share button joins
 * those same strings, so the shared text always matches what is displayed.
 */
package com.garnolio.fj.ui.dialog.chat

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import com.garnolio.fj.R

/**
 * The relationship card made by the love-record generation: days known, start date, match and
 * four indices. Its share button hands the card's text to the listener.
 */
class LoveRecordCardDialog(context: Context) : Dialog(context) {

    class IndexItem(val label: String, val percent: Int)

    interface TipListener {
        fun share(context: Context, text: String)
    }

    private var tipListener: TipListener? = null
    private var days = 0
    private var startDate = ""
    private var matchPercent = 0
    private var indices: List<IndexItem> = emptyList()

    fun setTipListener(listener: TipListener) {
        tipListener = listener
    }

    /**
     * Nothing is redrawn here; call this before the first show(), because the fields are read only
     * in onCreate.
     */
    fun setData(days: Int, startDate: String, matchPercent: Int, indices: List<IndexItem>) {
        this.days = days
        this.startDate = startDate
        this.matchPercent = matchPercent
        this.indices = indices
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_love_record_card)
        // The numbers are turned into strings because the format resources take them as text.
        // Keeping the lines in a list lets them fill the views and also build the share text.
        val lines = listOf(
            context.getString(R.string.chat_love_card_days, days.toString()),
            context.getString(R.string.chat_love_card_start, startDate),
            context.getString(R.string.chat_love_card_match, matchPercent.toString())
        )
        requireViewById<TextView>(R.id.cardDays).text = lines[0]
        requireViewById<TextView>(R.id.cardStart).text = lines[1]
        requireViewById<TextView>(R.id.cardMatch).text = lines[2]
        val indexLines = indices.map { context.getString(R.string.chat_love_card_index, it.label, it.percent.toString()) }
        val box = requireViewById<LinearLayout>(R.id.cardIndices)
        // One plain TextView is added per index, after whatever the layout already holds in the
        // box; an empty list adds none.
        indexLines.forEach { box.addView(TextView(context).apply { text = it }) }
        requireViewById<View>(R.id.cardClose).setOnClickListener { dismiss() }
        requireViewById<View>(R.id.cardShare).setOnClickListener {
            // With two indices the shared text has five lines: days, start, match, then each index
            // in order.
            tipListener?.share(context, (lines + indexLines).joinToString("\n"))
        }
    }
}
