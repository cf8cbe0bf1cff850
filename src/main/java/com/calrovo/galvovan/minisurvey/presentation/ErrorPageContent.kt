/*
 * Describes an error page with optional texts, a reload callback and its origin page.
 */
package com.calrovo.galvovan.minisurvey.presentation

import com.calrovo.galvovan.minisurvey.interactor.MiniSurveyPage

data class ErrorPageContent(
    val origin: MiniSurveyPage?,
    val btnText: String,
    val onReloadClick: () -> Unit,
    val title: String?,
    val body: String?,
) : MiniSurveyPageContent() {
    /**
     * Constant, declared outside the constructor, so equals ignores it.
     */
    override val pageId: String = "ErrorPage"
}
