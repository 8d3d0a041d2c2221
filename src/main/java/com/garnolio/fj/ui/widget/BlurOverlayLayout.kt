package com.garnolio.fj.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The cover laid over a locked field of activity_change_name; a plain FrameLayout. */
class BlurOverlayLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
