package com.calrovo.galvovan.donations.presentation.detail.progressView

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable

/**
 * A simple [Drawable] representing one of the threshold labels and the coin by it's side.
 *
 * @param text The label text
 * @param textSize label text size
 * @param textColor label text color
 * @param coinDrawable A [Drawable] of the Rally Coin
 * @param coinDrawableSize The size in pixels of the Rally Coin [Drawable]
 * @param padding The padding (space) between the label and the coin
 */
internal class DonationProgressCheckPointLabelDrawable(
    private val text: String,
    private val textSize: Int,
    private val textColor: Int,
    private val coinDrawable: Drawable?,
    private val coinDrawableSize: Int,
    private val padding: Int
) : Drawable() {

    /**
     * [Paint] used to handle the placement of the text.
     */
    private val textPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // Left alignment makes the x passed to drawText the start of the text, so the text begins
        // padding pixels left of center and runs right.
        textAlign = Paint.Align.LEFT
        typeface = Typeface.DEFAULT
        color = textColor
        this.textSize = textSize.toFloat()
    }

    /** The bounds of the label text. */
    private val textBounds: Rect = Rect().apply {
        textPaint.getTextBounds(
            text, // First the text
            0, // Then the index of the first character
            text.length, // Then the index of the last character
            this // Then the object to put the bounds
        )
    }

    private var textWidth = textPaint.measureText(text, 0, text.length).toInt()

    /**
     * This is the font's line spacing. getIntrinsicHeight takes the larger of it and the coin
     * size.
     */
    private var textHeight = textPaint.getFontMetricsInt(null)

    /**
     * The text baseline is lowered by half the glyph height, rounded down, so the glyphs sit
     * roughly centered on the bounds' vertical center.
     */
    override fun draw(canvas: Canvas) {
        // Horizontal center of the drawable's bounds
        val x: Float = bounds.centerX().toFloat()

        // Drawing text label center by view's bounds.
        canvas.drawText(
            text,
            0,
            text.length,
            x - padding,
            bounds.centerY().toFloat() + textBounds.height() / 2,
            textPaint
        )

        // Draw the coin
        val centerX: Float = bounds.centerX().toFloat()
        val centerY: Float = bounds.centerY().toFloat()
        // intrinsicHeight / 2 is integer division. With center (100, 50), a 24 px coin and a line
        // height of 30, the half-height is 15 and the coin spans 61..85 by 41..65.
        val coinLeft: Float = centerX - coinDrawableSize - intrinsicHeight / 2
        val coinTop: Float = centerY - coinDrawableSize + intrinsicHeight / 2
        val coinRight: Float = centerX - intrinsicHeight / 2
        val coinBottom: Float = centerY + intrinsicHeight / 2
        coinDrawable?.setBounds(
            coinLeft.toInt(),
            coinTop.toInt(),
            coinRight.toInt(),
            coinBottom.toInt()
        )
        coinDrawable?.draw(canvas)
    }

    override fun setAlpha(alpha: Int) { /* no-op */
    }

    override fun setColorFilter(colorFilter: ColorFilter?) { /* no-op */
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    /**
     * The width adds the text advance, the padding and one coin width.
     */
    override fun getIntrinsicWidth(): Int = textWidth + padding + coinDrawableSize

    override fun getIntrinsicHeight() = kotlin.math.max(coinDrawableSize, textHeight)
}
