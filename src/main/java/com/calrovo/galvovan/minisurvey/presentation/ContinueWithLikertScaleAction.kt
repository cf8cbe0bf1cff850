/*
 * Holds a Likert scale page and the picked answer id; invoke forwards both to
 * model.onContinueClick.
 */
package com.calrovo.galvovan.minisurvey.presentation

internal class ContinueWithLikertScaleAction(
    private val model: MiniSurveyViewModel,
    private val content: LikertScalePageContent,
    private val answerId: String
) : () -> Unit {
    override fun invoke() {
        model.onContinueClick(content, answerId)
    }
}
