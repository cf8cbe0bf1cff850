package com.calrovo.galvovan.minisurvey.presentation.model

/**
 * The continue button closing a page's items; title is the button text.
 */
internal data class MiniSurveyFooterItem(
    val title: String
): MiniSurveyItem()
