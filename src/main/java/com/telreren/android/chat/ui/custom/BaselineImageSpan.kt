/*
 * Draws an icon inline as a square as tall as the font's ascent, sitting on the text baseline. The
 * drawable is mutated and wrapped at construction, so tinting one span leaves other users of the
 * same resource unchanged. getSize sets the bounds that draw then relies on.
 */
package com.telreren.android.chat.ui.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

/**
 * An icon set in a line of text, sized to the text and sitting on its baseline; it can be tinted.
 */
class BaselineImageSpan(context: Context, @DrawableRes resourceId: Int) :
    ImageSpan(DrawableCompat.wrap(ContextCompat.getDrawable(context, resourceId)!!.mutate())) {

    fun setTint(color: Int) {
        DrawableCompat.setTint(drawable, color)
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // Ascent is negative above the baseline, so negating it gives its height: an ascent of -28
        // makes a 28x28 icon.
        val size = (-paint.fontMetricsInt.ascent)
        drawable.setBounds(0, 0, size, size)
        // Copies the paint's own metrics, so the icon doesn't change the line height.
        fm?.let {
            it.ascent = paint.fontMetricsInt.ascent
            it.descent = paint.fontMetricsInt.descent
            it.top = paint.fontMetricsInt.top
            it.bottom = paint.fontMetricsInt.bottom
        }
        return size
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val d: Drawable = drawable
        canvas.save()
        // y is the baseline, and shifting up by the bounds' bottom, the icon size, sets the icon's
        // bottom on it.
        canvas.translate(x, (y - d.bounds.bottom).toFloat())
        d.draw(canvas)
        canvas.restore()
    }
}
