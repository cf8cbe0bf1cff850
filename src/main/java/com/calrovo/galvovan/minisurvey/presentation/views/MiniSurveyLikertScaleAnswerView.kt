/*
 * Likert-scale answer view built on MiniSurveyAnswerView, with overloaded constructors for both
 * code and XML inflation.
 */
package com.calrovo.galvovan.minisurvey.presentation.views

import android.content.Context
import android.util.AttributeSet
import com.calrovo.galvovan.minisurvey.interactor.MiniSurveyAnswer

class MiniSurveyLikertScaleAnswerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MiniSurveyAnswerView(context, attrs, defStyleAttr) {

    /**
     * Null until a caller assigns it.
     */
    var answer: MiniSurveyAnswer.Select? = null
}
