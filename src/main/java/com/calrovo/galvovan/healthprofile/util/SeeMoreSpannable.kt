/*
 * A clickable text span whose colour comes from the cerulean_dark resource and whose underlining
 * is set by the constructor flag.
 */
package com.calrovo.galvovan.healthprofile.util

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.calrovo.galvovan.healthprofile.presentation.R

open class SeeMoreSpannable(private var isUnderline: Boolean, private var context: Context) :
    ClickableSpan() {

    /**
     * Sets the link styling without calling super, so ClickableSpan's default colour and underline
     * are replaced.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = isUnderline
        ds.color = context.getColor(R.color.cerulean_dark)
    }

    override fun onClick(widget: View) {
        // Add click callback here
    }
}
