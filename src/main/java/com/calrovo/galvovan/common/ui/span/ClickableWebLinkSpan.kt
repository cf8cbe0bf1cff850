package com.calrovo.galvovan.common.ui.span

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.zaldatix.ditto.Ditto
import com.zaldatix.ditto.theme.theme

class ClickableWebLinkSpan(
    private val color: Int = Ditto.theme.colors.link,
    private val isBold: Boolean = true,
    private val isUnderlined: Boolean = false,
    private val onClick: () -> Unit,
) : ClickableSpan() {

    override fun onClick(widget: View) {
        onClick()
    }

    override fun updateDrawState(ds: TextPaint) {
        // The base call sets the link colour and underline, so these assignments must follow to
        // take effect.
        super.updateDrawState(ds)
        ds.color = color
        ds.isFakeBoldText = isBold
        ds.isUnderlineText = isUnderlined
    }
}
