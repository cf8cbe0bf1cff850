/*
 * Draws a text option with a rounded brand-purple outline and a fill of the same color. The fill
 * fades in on select and out on deselect while the text color blends between black and white over
 * 200 ms. The animation only changes the fill alpha and the text color and then invalidates, so
 * each step shows up through onDraw.
 */
package com.gardafen.members.sdk.views.calendar

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.widget.TextView

import androidx.core.graphics.ColorUtils.blendARGB

import com.gardafen.members.sdk.ApiInstance
import com.gardafen.members.sdk.utils.ColorUtils

import kotlin.math.roundToInt

class SelectableTextview : TextView {
    constructor(context: Context?) : super(context) {
        fillPaint.isAntiAlias = true
        fillPaint.color = ColorUtils.brandPurpleColor(this.context)
        // Alpha is set after color because assigning a color also replaces the paint's alpha; the
        // fill starts fully transparent.
        fillPaint.alpha = 0
        fillPaint.style = Paint.Style.FILL

        borderPaint.isAntiAlias = true
        borderPaint.color = ColorUtils.brandPurpleColor(this.context)
        borderPaint.style = Paint.Style.STROKE
        // The stroke is one dp wide, for example 3 px at density 3.
        borderPaint.strokeWidth = 1f * ApiInstance.density
    }

    private val fillPaint = Paint()
    private val borderPaint = Paint()

    override fun onDraw(canvas: Canvas) {
        val cornerRadius: Float = 10f * ApiInstance.density

        // The rectangle is inset by half the stroke so the outline is not clipped at the top and
        // left edges.
        canvas.drawRoundRect(
                borderPaint.strokeWidth / 2, borderPaint.strokeWidth / 2,
                width - borderPaint.strokeWidth, height - borderPaint.strokeWidth, cornerRadius, cornerRadius, borderPaint)

        // The fill is drawn after the border and before super.onDraw, so the text stays on top of
        // the fill.
        if (fillPaint.alpha > 0) {
            canvas.drawRoundRect(
                    borderPaint.strokeWidth / 2, borderPaint.strokeWidth / 2,
                    width - borderPaint.strokeWidth, height - borderPaint.strokeWidth, cornerRadius, cornerRadius, fillPaint)
        }

        super.onDraw(canvas)
    }

    fun select() {
        animateBlend(true)
    }

    fun deselect() {
        animateBlend(false)
    }

    /**
     * Each call animates the fraction from 0 to 1. When selecting, fraction 0.5 gives fill alpha
     * 128 and a mid grey text; deselecting walks the same path backwards, starting from alpha 255.
     */
    private fun animateBlend(selected: Boolean) {
        val anim = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 200
            addUpdateListener { valueAnimator ->
                val fraction = valueAnimator.animatedValue as Float
                if (selected) {
                    fillPaint.alpha = (255 * fraction).roundToInt()
                    this@SelectableTextview.setTextColor(blendARGB(Color.BLACK, Color.WHITE, fraction))
                } else {
                    fillPaint.alpha = ((1 - fraction) * 255).roundToInt()
                    this@SelectableTextview.setTextColor(blendARGB(Color.WHITE, Color.BLACK, fraction))
                }
                invalidate()
            }
        }
        anim.start()
    }
}
