/*
 * Lays out its children as a LinearLayout but reports the Button class name to accessibility
 * services, so they present the whole layout as one button.
 */
package com.calrovo.galvovan.common.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout

class LinearLayoutButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    override fun getAccessibilityClassName(): CharSequence {
        return Button::class.java.name
    }
}
