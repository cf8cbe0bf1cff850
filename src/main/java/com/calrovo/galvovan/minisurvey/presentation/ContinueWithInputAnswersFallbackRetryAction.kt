/*
 * Fallback retry variant; each invoke repeats model.onContinueClick with the same captured input
 * page and answers map.
 */
package com.calrovo.galvovan.minisurvey.presentation

internal class ContinueWithInputAnswersFallbackRetryAction(
    private val model: MiniSurveyViewModel,
    private val pageContent: InputPageContent,
    private val answersById: Map<String, String>
) : () -> Unit {
    override fun invoke() {
        model.onContinueClick(pageContent, answersById)
    }
}
