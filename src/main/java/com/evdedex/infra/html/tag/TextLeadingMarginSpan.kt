package com.evdedex.infra.html.tag

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan

/**
 * A prebuilt class to handle Spannable for start margins to draw the text in the UI
 * @param marginWidth Spacing between the margin and the text
 * @param indentation Indent amount after each tab
 * @param string Actual string to to draw on the canvas with [canvas.drawText]
 */
class TextLeadingMarginSpan(
    private val marginWidth: Int,
    private val indentation: Int,
    private val string: String
) : LeadingMarginSpan {

    /**
     * Every line gets the same margin, so wrapped lines line up with the item's first line.
     */
    override fun getLeadingMargin(first: Boolean): Int {
        return marginWidth
    }

    override fun drawLeadingMargin(
        c: Canvas,
        p: Paint,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout
    ) {
        // The layout passes the text this span is attached to, so it is Spanned.
        val spanned = text as Spanned
        val spanStart = spanned.getSpanStart(this)

        // Draw only the first paragraph with the text leading margin(ol or ul),
        if (spanStart == start) {
            // Example: marginWidth 50 and indentation 1 draw the label at x = 50; a top-level item
            // draws it at x = 0.
            val left: Int = marginWidth * indentation

            c.drawText(string, left.toFloat(), baseline.toFloat(), p)
        }
    }
}
