/*
 * Passes the input page with a set of answer ids, not values, to model.onContinueClick when
 * invoked.
 */
package com.calrovo.galvovan.minisurvey.presentation

internal class ContinueWithInputIdsAction(
    private val model: MiniSurveyViewModel,
    private val pageContent: InputPageContent,
    private val answerIds: Set<String>
) : () -> Unit {
    override fun invoke() {
        model.onContinueClick(pageContent, answerIds)
    }
}
