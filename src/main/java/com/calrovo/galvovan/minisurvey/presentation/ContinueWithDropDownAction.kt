/*
 * Captures a drop-down page and its chosen answer id; each invoke hands both to
 * model.onContinueClick.
 */
package com.calrovo.galvovan.minisurvey.presentation

internal class ContinueWithDropDownAction(
    private val model: MiniSurveyViewModel,
    private val pageContent: DropDownPageContent,
    private val answerId: String
) : () -> Unit {
    override fun invoke() {
        model.onContinueClick(pageContent, answerId)
    }
}
