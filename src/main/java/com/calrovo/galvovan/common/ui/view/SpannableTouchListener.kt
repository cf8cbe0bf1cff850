/*
 * Turns taps on clickable spans in a text view into span clicks. On press, it finds the span under
 * the finger and selects its range as a highlight. On release over a span, it calls that span's
 * onClick. Offsets come from the touched view's layout, but spans are looked up in the spannable
 * given at construction, so both must hold the same text.
 */
package com.calrovo.galvovan.common.ui.view

import android.text.Layout
import android.text.Selection
import android.text.Spannable
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import android.widget.TextView

internal class SpannableTouchListener(private val spannable: Spannable) : OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // a touch on a link is consumed; any other touch is passed on
        val action: Int = event.action
        if (v !is TextView) return false
        val widget: TextView = v

        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            var x: Int = event.x.toInt()
            var y: Int = event.y.toInt()
            // Moves the touch point from view coordinates into the text layout's space by removing
            // the padding and adding the scroll offset.
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop
            x += widget.scrollX
            y += widget.scrollY
            val layout: Layout = widget.layout
            val line: Int = layout.getLineForVertical(y)
            val off: Int = layout.getOffsetForHorizontal(line, x.toFloat())
            val links: Array<ClickableSpan> = spannable.getSpans(
                off, off,
                ClickableSpan::class.java
            )
            // When spans overlap at this offset, only the first one returned is highlighted and
            // clicked.
            if (links.size != 0) {
                if (action == MotionEvent.ACTION_DOWN) {
                    // highlight it on press, the click fires when the touch goes up
                    Selection.setSelection(
                        spannable,
                        spannable.getSpanStart(links[0]),
                        spannable.getSpanEnd(links[0])
                    )
                } else if (action == MotionEvent.ACTION_UP) {
                    links[0].onClick(widget)
                }
                return true
            } else {
                // A press or release away from any link clears a highlight left by an earlier
                // press.
                Selection.removeSelection(spannable)
            }
        }
        return false
    }
}
