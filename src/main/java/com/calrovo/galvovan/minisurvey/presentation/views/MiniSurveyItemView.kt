/*
 * Sealed FrameLayout base for survey item views; its direct subclasses must be in this package and
 * module.
 */
package com.calrovo.galvovan.minisurvey.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

sealed class MiniSurveyItemView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr)
