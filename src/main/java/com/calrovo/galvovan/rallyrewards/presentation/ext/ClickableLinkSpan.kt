/*
 * Text span that runs a callback when tapped and draws its text in a fixed color with no
 * underline.
 */
package com.calrovo.galvovan.rallyrewards.presentation.ext

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

internal class ClickableLinkSpan(
    private val color: Int,
    private val onLinkClicked: () -> Unit,
) : ClickableSpan() {

    override fun onClick(widget: View) {
        onLinkClicked.invoke()
    }

    override fun updateDrawState(ds: TextPaint) {
        // Runs first so that the color and underline settings below override the base styling.
        super.updateDrawState(ds)
        ds.color = color
        ds.isUnderlineText = false
    }
}
