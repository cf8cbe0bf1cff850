/*
 * Draws a donation ring from state kept in one DonationProgressDelegate. Each setter stores coins,
 * checkpoint labels or center info there and calls invalidate, so every change repaints;
 * onSizeChanged passes size, padding, stroke width and label paddings on. onDraw works out the
 * radius, lets the circle attributes place arcs, dots and labels for the coin amount, and paints
 * them, with the center drawable last.
 */
package com.calrovo.galvovan.donations.presentation.detail.progressView

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.View

/**
 * The charity's donation progress: a ring filled by the donated share of the goal, a dot and a
 * label per goal checkpoint around it, and the donated coins in the middle. The geometry, paints and
 * drawables come from [DonationProgressDelegate].
 */
class DonationProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val delegate = DonationProgressDelegate(resources).apply {
        setColorForFillCircleBorder(FILL_COLOR)
        setColorForBlankCircleBorder(BLANK_COLOR)
    }

    /**
     * Only stores the amount; the filled share is worked out by attributes.update in the next
     * onDraw.
     */
    fun setCoinsAmount(amount: Float) {
        delegate.coinsAmount = amount
        invalidate()
    }

    fun setCheckPointLabels(labels: List<String>) {
        delegate.coinsDrawCircleAttributes.setCheckPointLabels(labels)
        delegate.coinsDrawCircleAttributes.setValid(false)
        invalidate()
    }

    fun setCenterInfo(attributes: DonationProgressDelegate.CenterInfoAttributes) {
        delegate.centerInfoAttributes = attributes
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A square as wide as the view is given.
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // resolveSize caps the height by the spec: width 300 with an AT_MOST 200 height gives 300
        // by 200, while UNSPECIFIED gives 300 by 300.
        setMeasuredDimension(width, resolveSize(width, heightMeasureSpec))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        delegate.onSizeChanged(w, h, paddingLeft, paddingTop, paddingRight, paddingBottom)
        val attributes = delegate.coinsDrawCircleAttributes
        // The circle attributes get the stroke width and label paddings only after the delegate
        // has taken the new size and padding; the paddings are cut to whole pixels by toInt.
        attributes.setCircleIndicatorWidth(delegate.fillCircleBorderPaint.strokeWidth)
        attributes.setPaddingBetweenCircleBorderAndLabelOnSides(
            Pair(delegate.xPaddingForCheckPointLabel.toInt(), delegate.yPaddingForCheckPointLabel.toInt())
        )
        attributes.setPaddingBetweenCircleBorderAndLabelOnTop(delegate.paddingForCheckPointLabelOnTop.toInt())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val attributes = delegate.coinsDrawCircleAttributes
        // The ring leaves room for the checkpoint labels around it.
        val radius = minOf(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom) / 2f -
            delegate.xPaddingForCheckPointLabel - delegate.fillCircleBorderPaint.strokeWidth
        // With no room left, for example a 100 px square, 40 px label padding and a 12 px stroke
        // (50 - 40 - 12 = -2), nothing is drawn at all, not even the center info.
        if (radius <= 0f) return
        attributes.update(delegate.coinsAmount, radius, delegate.centerX, delegate.centerY)
        // Angles start at the top of the circle.
        canvas.save()
        canvas.rotate(-90f, delegate.centerX, delegate.centerY)
        // The blank arc goes down first, so the fill arc paints over it wherever the two overlap.
        canvas.drawArc(attributes.left, attributes.top, attributes.right, attributes.bottom,
            attributes.inactiveStartAngle, attributes.inactiveSweepAngle, false, delegate.blankCircleBorderPaint)
        canvas.drawArc(attributes.left, attributes.top, attributes.right, attributes.bottom,
            attributes.fillStartAngle, attributes.fillSweepAngle, false, delegate.fillCircleBorderPaint)
        canvas.restore()
        // Hidden checkpoints are skipped; each remaining dot is a point drawn in a ring paint, so
        // its size follows that paint's stroke width.
        attributes.checkpointIndicatorPositions.filterNot { it.hideIndicator }.forEach { dot ->
            val paint = if (dot.isBlank) delegate.fillCircleBorderPaint else delegate.blankCircleBorderPaint
            canvas.drawPoint((dot.left + dot.right) / 2f, (dot.top + dot.bottom) / 2f, paint)
        }
        attributes.checkPointLabelsPositions.filterNot { it.hideIndicator }.forEach { label ->
            val drawable = delegate.getCheckpointDrawable(label.labelText)
            // Integer halves centre the checkpoint drawable on its label box, so odd sizes can
            // land a pixel off centre.
            val x = (label.left + label.right) / 2 - drawable.intrinsicWidth / 2
            val y = (label.top + label.bottom) / 2 - drawable.intrinsicHeight / 2
            drawable.setBounds(x, y, x + drawable.intrinsicWidth, y + drawable.intrinsicHeight)
            drawable.draw(canvas)
        }
        delegate.centerInfoDrawable?.let { center ->
            val x = (delegate.centerX - center.intrinsicWidth / 2f).toInt()
            val y = (delegate.centerY - center.intrinsicHeight / 2f).toInt()
            center.setBounds(x, y, x + center.intrinsicWidth, y + center.intrinsicHeight)
            center.draw(canvas)
        }
    }

    private companion object {
        val FILL_COLOR = Color.parseColor("#FF2E7D32")
        val BLANK_COLOR = Color.parseColor("#FFE0E0E0")
    }
}
