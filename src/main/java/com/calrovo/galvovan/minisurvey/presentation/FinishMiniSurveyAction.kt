/*
 * No-argument callback that calls model.finishMiniSurvey with the captured question page each time
 * it is invoked.
 */
package com.calrovo.galvovan.minisurvey.presentation

import com.calrovo.galvovan.minisurvey.interactor.MiniSurveyPage

internal class FinishMiniSurveyAction(
    private val model: MiniSurveyViewModel,
    private val question: MiniSurveyPage.Question
) : () -> Unit {
    override fun invoke() {
        model.finishMiniSurvey(question)
    }
}
