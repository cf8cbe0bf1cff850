/*
 * Header item with a required title; body and instructions default to null.
 */
package com.calrovo.galvovan.minisurvey.presentation.model

internal data class MiniSurveyHeaderItem(
    val title: String,
    val body: String? = null,
    val instructions: String? = null
): MiniSurveyItem()
