package com.calrovo.galvovan.common.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * Wraps a horizontally scrolling child (a carousel) placed inside another scrolling container:
 * while a touch starts on the child and the child can still scroll sideways, the parents are asked
 * not to take the gesture over; once the finger has moved past the touch slop mostly up or down,
 * the gesture goes back to the parents, which scroll the page.
 */
class NestedScrollableHost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var initialX = 0f
    private var initialY = 0f

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        val child = getChildAt(0)
        val canScroll = child != null && (child.canScrollHorizontally(1) || child.canScrollHorizontally(-1))
        if (canScroll && event.actionMasked == MotionEvent.ACTION_DOWN) {
            initialX = event.x
            initialY = event.y
            parent?.requestDisallowInterceptTouchEvent(true)
        } else if (canScroll && event.actionMasked == MotionEvent.ACTION_MOVE) {
            val dx = abs(event.x - initialX)
            val dy = abs(event.y - initialY)
            if ((dx > touchSlop || dy > touchSlop) && dy > dx) parent?.requestDisallowInterceptTouchEvent(false)
        }
        return super.onInterceptTouchEvent(event)
    }
}
