/*
 * Captures a multi-select page with its set of chosen answer ids, forwarded on invoke to
 * model.onContinueClick.
 */
package com.calrovo.galvovan.minisurvey.presentation

internal class ContinueWithMultiSelectAction(
    private val model: MiniSurveyViewModel,
    private val pageContent: MultiSelectPageContent,
    private val answerIds: Set<String>
) : () -> Unit {
    override fun invoke() {
        model.onContinueClick(pageContent, answerIds)
    }
}
