/*
 * Keeps AppCompatSpinner's constructor chain and changes only how the spinner fills in
 * accessibility events.
 */
package com.calrovo.galvovan.rewards.common.ui.view

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.accessibility.AccessibilityEvent
import androidx.appcompat.widget.AppCompatSpinner

class AccessibleAppCompatSpinner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.spinnerStyle,
    defStyleRes: Int = -1,
    theme: Resources.Theme? = null
) : AppCompatSpinner(
    context, attrs, defStyleAttr, defStyleRes, theme
) {

    /**
     * A null event fails the type check, so the method returns without doing anything.
     */
    override fun onInitializeAccessibilityEvent(event: AccessibilityEvent?) {
        // Only accessibility-focus events get the default initialization; every other event type
        // skips super and is left unpopulated.
        if (event?.eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
            super.onInitializeAccessibilityEvent(event)
        }
    }
}
