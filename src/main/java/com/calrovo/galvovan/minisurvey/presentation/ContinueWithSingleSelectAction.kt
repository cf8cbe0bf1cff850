/*
 * Captures a single-select page and one answer id; each invoke forwards them to
 * model.onContinueClick.
 */
package com.calrovo.galvovan.minisurvey.presentation

internal class ContinueWithSingleSelectAction(
    private val model: MiniSurveyViewModel,
    private val pageContent: SingleSelectPageContent,
    private val answerId: String
) : () -> Unit {
    override fun invoke() {
        model.onContinueClick(pageContent, answerId)
    }
}
