package com.calrovo.galvovan.minisurvey.presentation.views

import android.content.Context
import android.util.AttributeSet

/**
 * Base of the views that show one survey answer (single select, Likert scale); each subclass holds
 * its own answer.
 */
abstract class MiniSurveyAnswerView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : MiniSurveyItemView(context, attrs, defStyleAttr)
