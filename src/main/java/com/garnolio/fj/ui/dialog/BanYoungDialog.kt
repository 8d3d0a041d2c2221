package com.garnolio.fj.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import com.garnolio.fj.R

/** Tells the user that a feature is closed in young mode. */
class BanYoungDialog(context: Activity) : Dialog(context) {
    init {
        setContentView(R.layout.dialog_ban_young)
        findViewById<View>(R.id.banYoungOk)!!.setOnClickListener { dismiss() }
    }
}
