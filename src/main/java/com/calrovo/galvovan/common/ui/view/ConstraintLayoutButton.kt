/*
 * A ConstraintLayout that reports Button as its accessibility class, so screen readers announce it
 * as a button while it still lays out children normally.
 */
package com.calrovo.galvovan.common.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * pretend a ConstraintLayout implements the Button API for Accessibility
 */
public class ConstraintLayoutButton @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
  override fun getAccessibilityClassName(): CharSequence {
    return Button::class.java.name
  }
}
