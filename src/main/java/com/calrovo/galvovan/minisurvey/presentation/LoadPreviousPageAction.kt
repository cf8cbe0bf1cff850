/*
 * When invoked, asks model.loadPreviousPage to go back from the captured question page content.
 */
package com.calrovo.galvovan.minisurvey.presentation

internal class LoadPreviousPageAction(
    private val model: MiniSurveyViewModel,
    private val pageContent: QuestionPageContent
) : () -> Unit {
    override fun invoke() {
        model.loadPreviousPage(pageContent)
    }
}
