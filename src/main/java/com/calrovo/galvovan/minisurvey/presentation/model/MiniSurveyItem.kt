/*
 * Sealed base for the survey presentation items, so a when over its subclasses can be exhaustive.
 */
package com.calrovo.galvovan.minisurvey.presentation.model

internal sealed class MiniSurveyItem
