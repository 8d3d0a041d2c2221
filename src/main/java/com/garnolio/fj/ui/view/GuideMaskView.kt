package com.garnolio.fj.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A dim mask over the screen with a clear round hole (the spotlight) at the rect set by [setHole]. */
class GuideMaskView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val maskPaint = Paint().apply { color = 0xB3000000.toInt() }
    private val holePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }
    private var hole: RectF? = null

    init {
        // CLEAR needs an offscreen layer to punch through the mask only.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    fun setHole(rect: RectF) {
        hole = rect
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), maskPaint)
        hole?.let { canvas.drawOval(it, holePaint) }
    }
}
