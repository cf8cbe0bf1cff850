/*
 * A survey answer view for single-select answers, which keeps an optional Select answer and
 * reports itself to accessibility services as a button.
 */
package com.calrovo.galvovan.minisurvey.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.widget.Button

import com.calrovo.galvovan.minisurvey.interactor.MiniSurveyAnswer

class MiniSingleSelectAnswerView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : MiniSurveyAnswerView(context, attrs, defStyleAttr) {

    /**
     * Android inflates views from XML through the (Context, AttributeSet) constructor, so this
     * passes a defStyleAttr of 0.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    var answer: MiniSurveyAnswer.Select? = null

    override fun getAccessibilityClassName(): CharSequence = Button::class.java.name
}
