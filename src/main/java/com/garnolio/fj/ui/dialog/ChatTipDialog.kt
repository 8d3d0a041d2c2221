package com.garnolio.fj.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.IdRes
import com.garnolio.fj.R

/**
 * The chat's plain tip dialogs: a title, a text, up to three buttons and an ad slot. The close
 * closes the dialog, and so does a button unless its action is to do it.
 */
abstract class ChatTipDialog(context: Context) : Dialog(context) {

    protected val nativeAdView: FrameLayout get() = requireViewById(R.id.tipNativeAd)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_chat_tip)
        requireViewById<View>(R.id.tipClose).setOnClickListener { dismiss(); onClose() }
        setup()
    }

    /** Fills the texts and the buttons. */
    protected abstract fun setup()

    protected open fun onClose() {}

    protected fun texts(title: CharSequence, content: CharSequence) {
        requireViewById<TextView>(R.id.tipTitle).text = title
        requireViewById<TextView>(R.id.tipContent).text = content
    }

    protected fun button(@IdRes id: Int, text: CharSequence, closes: Boolean = true, action: () -> Unit) {
        requireViewById<TextView>(id).apply {
            visibility = View.VISIBLE
            this.text = text
            setOnClickListener {
                if (closes) dismiss()
                action()
            }
        }
    }
}
