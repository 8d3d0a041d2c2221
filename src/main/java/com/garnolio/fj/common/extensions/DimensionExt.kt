package com.garnolio.fj.common.extensions

import android.content.Context

/** dp in whole pixels of this context's screen, rounded. */
fun Context.dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()
