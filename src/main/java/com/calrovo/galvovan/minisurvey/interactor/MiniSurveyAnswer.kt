/*
 * Models the four kinds of answer a mini survey question can offer as a sealed class, so an
 * exhaustive when over MiniSurveyAnswer must cover each variant.
 */
package com.calrovo.galvovan.minisurvey.interactor

sealed class MiniSurveyAnswer {
    /**
     * Each variant overrides this id, so callers can refer to any answer without knowing its kind.
     */
    abstract val id: String
    data class Select(
        val icon: String?,
        override val id: String,
        val idsToExcludeIfSelected: List<String>?,
        val primaryText: String,
        val secondaryText: String?,
    ) : MiniSurveyAnswer()
    data class DatePicker(
        private val defaultValue: String?,
        val icon: String?,
        override val id: String,
        val idsToExcludeIfSelected: List<String>?,
        val primaryText: String,
        val secondaryText: String?,
    ) : MiniSurveyAnswer()
    /**
     * Both bounds are nullable, so either end of the allowed range may be absent.
     */
    data class Input(
        val defaultValue: String?,
        val icon: String?,
        override val id: String,
        val idsToExcludeIfSelected: List<String>?,
        val isOptional: Boolean,
        val maxValueInclusive: Double?,
        val minValueInclusive: Double?,
        val measurementUnit: String?,
        val mustBeWholeNumber: Boolean,
        val primaryText: String,
        val secondaryText: String?,
    ) : MiniSurveyAnswer()
    /**
     * Unlike the other variants, primaryText is nullable here; defaultValue is private, as in
     * DatePicker.
     */
    data class TextArea(
        private val defaultValue: String?,
        val icon: String?,
        override val id: String,
        val idsToExcludeIfSelected: List<String>?,
        val primaryText: String?,
        val secondaryText: String?,
    ) : MiniSurveyAnswer()
}
