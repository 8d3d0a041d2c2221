package com.garnolio.fj.common.utils

import android.widget.TextView

/**
 * Gives a text view the app's font of a type (1 = body, 2 = title). No font file ships with the
 * app, so the view keeps the font it has.
 */
object FontManager {
    @Suppress("UNUSED_PARAMETER")
    fun applyFont(view: TextView, type: Int = 1) {
    }
}
