/*
 * Defers model.loadInitialPage; every invoke reuses the survey id, isForce and
 * isHealthSurveyFromUhc values captured at construction.
 */
package com.calrovo.galvovan.minisurvey.presentation

internal class LoadInitialPageAction(
    private val model: MiniSurveyViewModel,
    private val surveyId: String,
    private val isForce: Boolean,
    private val isHealthSurveyFromUhc: Boolean
) : () -> Unit {
    override fun invoke() {
        model.loadInitialPage(surveyId, isForce, isHealthSurveyFromUhc)
    }
}
