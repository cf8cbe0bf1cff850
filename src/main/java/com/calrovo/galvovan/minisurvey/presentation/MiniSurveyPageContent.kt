/*
 * Sealed base for survey page content; render compares pageId to decide whether to reuse the shown
 * page view.
 */
package com.calrovo.galvovan.minisurvey.presentation

sealed class MiniSurveyPageContent {
    abstract val pageId: String
}
