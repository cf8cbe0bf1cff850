/*
 * No-argument callback; each invoke passes the input page and its answers keyed by id to
 * model.onContinueClick.
 */
package com.calrovo.galvovan.minisurvey.presentation

internal class ContinueWithInputAnswersAction(
    private val model: MiniSurveyViewModel,
    private val pageContent: InputPageContent,
    private val answersById: Map<String, String>
) : () -> Unit {
    override fun invoke() {
        model.onContinueClick(pageContent, answersById)
    }
}
