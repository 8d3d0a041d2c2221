/*
 * Shows a short toast of a text or string resource, posting it through mainHandler; null or empty
 * text shows nothing.
 */
package com.garnolio.fj.common.utils

import android.widget.Toast
import androidx.annotation.StringRes
import com.garnolio.fj.App

object ToastUtil {
    fun showMessage(msg: String?) {
        if (msg.isNullOrEmpty()) return
        mainHandler.post { Toast.makeText(App.instance, msg, Toast.LENGTH_SHORT).show() }
    }

    fun showMessage(@StringRes resId: Int) = showMessage(App.instance.getString(resId))
}
