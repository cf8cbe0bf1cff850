/*
 * Defines the callbacks a survey screen raises for answer taps, continue, text input and date
 * picking; empty default bodies let implementers override only what they need.
 */
package com.calrovo.galvovan.minisurvey.presentation.views.compose

import com.calrovo.galvovan.minisurvey.interactor.MiniSurveyAnswer

interface EventHandler {

    fun onAnswerClick(answer: MiniSurveyAnswer.Select) {}

    fun onContinueClick() {}

    fun onInputActionDone(answer: MiniSurveyAnswer.Input) {}

    fun onInputChanged(answer: MiniSurveyAnswer.Input, value: String) {}

    fun onTextAreaInputChanged(answer: MiniSurveyAnswer.TextArea, value: String) {}

    fun selectDate(answer: MiniSurveyAnswer.DatePicker) {}
}
