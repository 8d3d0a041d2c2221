package com.garnolio.fj.ui.dialog

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

/** A plain progress spinner shown while a request runs. */
class LoadingDialog(context: Context) : Dialog(context) {
    init {
        setContentView(ProgressBar(context))
        setCancelable(false)
    }
}
