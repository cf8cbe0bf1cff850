package com.calrovo.galvovan.stride.presentation.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

/**
 * One day cell of the step calendar: the day number in the middle and a ring that fills with the
 * share of the day's step goal reached. The current (or selected) day can show its own images, one
 * for a day in progress and one for a day whose goal is reached.
 */
class StrideCalendarDayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val imageView = ImageView(context)
    private val textView = TextView(context).apply { gravity = Gravity.CENTER }
    private val density = resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3 * density
        color = Color.LTGRAY
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3 * density
        strokeCap = Paint.Cap.ROUND
        color = Color.rgb(0x2E, 0x7D, 0x32)
    }
    private val ring = RectF()
    private var animator: ValueAnimator? = null
    private var uncheckedImage: Drawable? = null

    /** Share of the goal drawn by the ring, 0 to 1. */
    private var progress = 0f

    /** The day number shown in the cell, as text ("" before the month is set). */
    var centerText: String
        get() = textView.text.toString()
        set(value) {
            textView.text = value
        }

    init {
        setWillNotDraw(false)
        minimumHeight = (40 * density).toInt()
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setTextColor(color: Int) {
        textView.setTextColor(color)
    }

    fun setHighlighted(highlighted: Boolean) {
        isSelected = highlighted
        textView.setTypeface(null, if (highlighted) Typeface.BOLD else Typeface.NORMAL)
    }

    /** The image a day without steps shows; null shows none (e.g. days still to come). */
    fun setUnCheckedImage(drawable: Drawable?) {
        uncheckedImage = drawable
        if (progress <= 0f) imageView.setImageDrawable(drawable)
    }

    /**
     * Shows [percentage] of the goal (clamped to 0..1; NaN counts as 0). With the current-day
     * images given, the cell shows [completedDrawable] once the goal is reached and
     * [currentDrawable] before; otherwise a day without steps shows its unchecked image.
     */
    fun setProgress(
        percentage: Float,
        animate: Boolean,
        currentDrawable: Drawable? = null,
        completedDrawable: Drawable? = null,
    ) {
        val target = if (percentage.isNaN()) 0f else percentage.coerceIn(0f, 1f)
        val image = when {
            currentDrawable == null && completedDrawable == null -> if (target <= 0f) uncheckedImage else null
            target >= 1f -> completedDrawable ?: currentDrawable
            else -> currentDrawable
        }
        imageView.setImageDrawable(image)
        animator?.cancel()
        if (animate) {
            animator = ValueAnimator.ofFloat(progress, target).apply {
                duration = ANIMATION_DURATION_MS
                addUpdateListener {
                    progress = it.animatedValue as Float
                    invalidate()
                }
                start()
            }
        } else {
            progress = target
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val inset = trackPaint.strokeWidth
        val size = minOf(width, height) - 2 * inset
        if (size <= 0f) return
        val left = (width - size) / 2
        val top = (height - size) / 2
        ring.set(left, top, left + size, top + size)
        canvas.drawOval(ring, trackPaint)
        if (progress > 0f) {
            canvas.drawArc(ring, -90f, 360f * progress, false, progressPaint)
        }
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    private companion object {
        const val ANIMATION_DURATION_MS = 300L
    }
}
