package com.calrovo.galvovan.minisurvey.presentation

import com.calrovo.galvovan.minisurvey.interactor.MiniSurveyAnswer

/**
 * Utility class to extract non-optional answer ids from an [InputPageContent].
 */
internal class RequiredInputIds(private val pageContent: InputPageContent) : () -> List<String> {
    override fun invoke(): List<String> {
        return pageContent.answers.filter {
            // Only Input answers not marked optional count, so Select answers never appear; yields
            // an empty list when none qualify.
            it is MiniSurveyAnswer.Input && !it.isOptional
        }.map { it.id }
    }
}
