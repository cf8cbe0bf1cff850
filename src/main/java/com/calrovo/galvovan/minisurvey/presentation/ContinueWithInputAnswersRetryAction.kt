/*
 * Retry callback: every invoke sends the unchanged input page and id-keyed answers to
 * model.onContinueClick again.
 */
package com.calrovo.galvovan.minisurvey.presentation

internal class ContinueWithInputAnswersRetryAction(
    private val model: MiniSurveyViewModel,
    private val pageContent: InputPageContent,
    private val answersById: Map<String, String>
) : () -> Unit {
    override fun invoke() {
        model.onContinueClick(pageContent, answersById)
    }
}
