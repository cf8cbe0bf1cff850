package com.calrovo.galvovan.donations.presentation.detail.progressView

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.StaticLayout
import android.text.TextPaint

/**
 * A custom [Drawable] representing the donated coins total and how many has the user donated.
 *
 * @param coinsDonatedTitleText The label to show above the user's donation (ie. "You've donated:")
 * @param coinsDonatedTitleTextSize Title text size
 * @param coinsDonatedTitleTextColor Title text color
 * @param coinsDonatedLabelText The label to show below the user's donation (ie. "Donated, thanks!")
 * @param coinsDonatedLabelTextSize Label text size
 * @param coinsDonatedLabelTextColor Label text color
 * @param coinDrawable A [Drawable] of the Rally Coin
 * @param coinDrawableSize The size in pixels of the Rally Coin [Drawable]
 * @param padding The padding (space) between the label, the coin, and the user's donation
 * @param widthOfLabel The width of the second text label (second text label is a [StaticLayout])
 */
internal class DonationProgressCenterInfoDrawable(
    private val coinsDonatedTitleText: String,
    private val coinsDonatedTitleTextSize: Int,
    private val coinsDonatedTitleTextColor: Int,
    private val coinsDonatedLabelText: String,
    private val coinsDonatedLabelTextSize: Int,
    private val coinsDonatedLabelTextColor: Int,
    private val coinDrawable: Drawable?,
    private val coinDrawableSize: Int,
    private val padding: Int,
    private val widthOfLabel: Int
) : Drawable() {

    /** The "You've donated:" text [Paint] */
    private val textPaintTitle: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // Center alignment makes the title's x argument in draw its horizontal midpoint, so
        // passing bounds.centerX() centers the title.
        textAlign = Paint.Align.CENTER
        typeface = Typeface.DEFAULT_BOLD
        color = coinsDonatedTitleTextColor
        textSize = coinsDonatedTitleTextSize.toFloat()
    }

    /** The "Donated, Thanks!" [StaticLayout]. */
    private val textPaintLabel: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        // This paint also lays out the label StaticLayout. draw places that layout's origin at the
        // horizontal center, so this alignment decides where each wrapped line sits relative to
        // that point.
        textAlign = Paint.Align.CENTER
        typeface = Typeface.DEFAULT_BOLD
        color = coinsDonatedLabelTextColor
        textSize = coinsDonatedLabelTextSize.toFloat()
    }

    /** Bounds for the first, "You've donated", Text. */
    private val coinsDonatedTitleTextBounds = Rect().apply {
        textPaintTitle.getTextBounds(
            coinsDonatedTitleText, // First the text
            0, // Then the index of the first character
            coinsDonatedTitleText.length, // Then the index of the last character
            this // Then the object to put the bounds
        )
    }

    private var coinsDonatedTitleTextWidth = textPaintTitle.measureText(
        coinsDonatedTitleText,
        0,
        coinsDonatedTitleText.length
    ).toInt()

    /**
     * This returns the font's recommended line spacing, not the glyph bounds. draw lifts the coin
     * above the title baseline by this amount.
     */
    private var coinsDonatedTitleTextHeight =
        textPaintTitle.getFontMetricsInt(null)

    /** Bounds for "Donation, Thanks!" text test. */
    private val coinsDonatedLabelTextBounds: Rect = Rect().apply {
        textPaintLabel.getTextBounds(
            coinsDonatedLabelText,
            0,
            coinsDonatedLabelText.length,
            this
        )
    }

    private var coinsDonatedLabelTextWidth = textPaintLabel.measureText(
        coinsDonatedLabelText,
        0,
        coinsDonatedLabelText.length
    ).toInt()

    private var coinsDonatedLabelTextHeight =
        textPaintLabel.getFontMetricsInt(null)

    /**
     * The label wraps to widthOfLabel pixels and is cut off after three lines.
     */
    private var myStaticLayout: StaticLayout = StaticLayout.Builder.obtain(
        coinsDonatedLabelText,
        0,
        coinsDonatedLabelText.length,
        textPaintLabel,
        widthOfLabel
    ).setMaxLines(3).build()

    private var staticLayoutHeight: Float = myStaticLayout.height.toFloat()

    /**
     * The layout's width is the widthOfLabel it was built with, not the width of the longest
     * wrapped line.
     */
    private var staticLayoutWidth: Float = myStaticLayout.width.toFloat()

    override fun draw(canvas: Canvas) {
        // The title baseline sits exactly on the bounds' center. The coin is drawn above it and
        // the label below it.
        val x: Float = bounds.centerX().toFloat()
        val y: Float = bounds.centerY().toFloat()

        canvas.drawText(
            coinsDonatedTitleText,
            0,
            coinsDonatedTitleText.length,
            x,
            y,
            textPaintTitle
        )

        // Half the coin size keeps the coin centered on x. Integer division rounds down, so a 25
        // px coin spans x - 13 to x + 12.
        val coinPadding: Float = (coinDrawableSize / 2).toFloat()
        val donatedTitleTextHeight = coinsDonatedTitleTextHeight.toFloat()

        // Draw the coin
        val coinRight: Float = x + coinPadding
        // The coin's bottom edge sits one title line height above the title baseline. With y =
        // 200, a line height of 40 and a 48 px coin, the coin spans 112 to 160.
        val coinBottom: Float = y - donatedTitleTextHeight
        val coinLeft: Float = coinRight - coinDrawableSize.toFloat()
        val coinTop: Float = coinBottom - coinDrawableSize.toFloat()
        // With a null coinDrawable no coin is drawn, but getIntrinsicHeight still reserves
        // coinDrawableSize for it.
        coinDrawable?.setBounds(
            coinLeft.toInt(),
            coinTop.toInt(),
            coinRight.toInt(),
            coinBottom.toInt()
        )
        coinDrawable?.draw(canvas)

        // Draw the last line of text (the static layout we made in the init)
        canvas.apply {
            // save/restore keeps the translate from shifting anything drawn on this canvas
            // afterwards.
            save()
            // The label's top starts padding pixels below the title baseline.
            translate(x, y + padding)
            myStaticLayout.draw(canvas)
            restore()
        }
    }

    /**
     * Alpha is ignored, so fading this drawable has no visible effect.
     */
    override fun setAlpha(alpha: Int) { /* no-op */
    }

    override fun setColorFilter(colorFilter: ColorFilter?) { /* no-op */
    }

    override fun getOpacity() = PixelFormat.TRANSLUCENT

    override fun getIntrinsicWidth() =
        kotlin.math.max(coinsDonatedTitleTextWidth, staticLayoutWidth.toInt())

    /**
     * Padding is counted once, for the gap between the title baseline and the label.
     */
    override fun getIntrinsicHeight(): Int =
        (coinDrawableSize + coinsDonatedTitleTextHeight + staticLayoutHeight.toInt() + padding)
}
