package com.calrovo.galvovan.ucardenhance.presentation.hub.composable

import android.text.TextPaint
import android.text.style.URLSpan

/**
 * A link span that opens [url] like [URLSpan] but draws its text without an underline.
 */
internal class RemoveUrlUnderlineSpan(url: String?) : URLSpan(url) {

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
