package com.calrovo.galvovan.common.ui.accessibility

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view whose clickable spans (the terms and agreement links set by the screens) respond to
 * taps: the link movement method routes touches on a span to its onClick.
 */
class TextViewWithAccessibleLinks @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        movementMethod = LinkMovementMethod.getInstance()
    }
}
