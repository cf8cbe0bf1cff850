/*
 * Models each step of a mini survey as a closed set of page types: a question page, or a single
 * finished marker. Every question kind carries the same survey and position metadata plus its own
 * display content. Because the hierarchy is sealed, a `when` over a page can be exhaustive, and
 * adding a subtype makes the compiler flag each such `when`. The data classes give value equality,
 * `copy` and `toString` over all constructor properties.
 */
package com.calrovo.galvovan.minisurvey.interactor

sealed class MiniSurveyPage {
    /**
     * Declares the metadata every question subtype must override, so callers can read id,
     * numbering, progress and survey identity without knowing the concrete kind.
     */
    sealed class Question : MiniSurveyPage() {
        abstract val chapterName: String
        abstract val hasPreviousPage: Boolean
        /**
         * A Double shared by all question kinds; nothing in this type checks its range.
         */
        abstract val progressPercentageNormalized: Double
        abstract val questionId: String
        abstract val questionNumber: Int
        /**
         * Nullable, unlike `surveyId`, `surveyInstanceId` and `surveyVersion`, which every
         * question must supply.
         */
        abstract val surveyCategory: String?
        abstract val surveyId: String
        abstract val surveyInstanceId: String
        abstract val surveyType: String?
        abstract val surveyVersion: Int

        /**
         * The only question kind with no `answers` list. It holds just text, an optional image and
         * a call-to-action label.
         */
        data class Interstitial(
            val ctaText: String?,
            override val hasPreviousPage: Boolean,
            val image: String?,
            val primaryText: String,
            override val chapterName: String,
            override val progressPercentageNormalized: Double,
            override val questionId: String,
            override val questionNumber: Int,
            val secondaryText: String?,
            override val surveyId: String,
            override val surveyInstanceId: String,
            override val surveyVersion: Int,
            override val surveyCategory: String?,
            override val surveyType: String?,
        ) : Question()

        /**
         * Its answer options are limited to `MiniSurveyAnswer.Select`. It has the same fields as
         * `MultiSelect`, so only the class itself tells the two apart.
         */
        data class SingleSelect(
            val answers: List<MiniSurveyAnswer.Select>,
            val ctaText: String?,
            override val hasPreviousPage: Boolean,
            val image: String?,
            override val chapterName: String,
            val primaryText: String,
            override val progressPercentageNormalized: Double,
            override val questionId: String,
            override val questionNumber: Int,
            val secondaryText: String?,
            override val surveyId: String,
            override val surveyInstanceId: String,
            override val surveyVersion: Int,
            override val surveyCategory: String?,
            override val surveyType: String?,
        ) : Question()

        data class MultiSelect(
            val answers: List<MiniSurveyAnswer.Select>,
            val ctaText: String?,
            override val hasPreviousPage: Boolean,
            private val image: String?,
            override val chapterName: String,
            val primaryText: String,
            override val progressPercentageNormalized: Double,
            override val questionId: String,
            override val questionNumber: Int,
            val secondaryText: String?,
            override val surveyId: String,
            override val surveyInstanceId: String,
            override val surveyVersion: Int,
            override val surveyCategory: String?,
            override val surveyType: String?,
        ) : Question()

        /**
         * Unlike the select kinds, its answers may be any `MiniSurveyAnswer` subtype.
         * `minRequiredInputs` is null when no minimum is given.
         */
        data class Input(
            val answers: List<MiniSurveyAnswer>,
            val ctaText: String?,
            override val hasPreviousPage: Boolean,
            val image: String?,
            override val chapterName: String,
            val isDouble: Boolean,
            val minRequiredInputs: Int?,
            val primaryText: String,
            override val progressPercentageNormalized: Double,
            override val questionId: String,
            override val questionNumber: Int,
            val secondaryText: String?,
            override val surveyId: String,
            override val surveyInstanceId: String,
            override val surveyVersion: Int,
            override val surveyCategory: String?,
            override val surveyType: String?,
        ) : Question()

        /**
         * The only question kind that has answers but no `image` property.
         */
        data class LikertScale(
            val answers: List<MiniSurveyAnswer.Select>,
            val ctaText: String?,
            override val hasPreviousPage: Boolean,
            val primaryText: String,
            override val chapterName: String,
            override val progressPercentageNormalized: Double,
            override val questionId: String,
            override val questionNumber: Int,
            val secondaryText: String?,
            override val surveyId: String,
            override val surveyInstanceId: String,
            override val surveyVersion: Int,
            override val surveyCategory: String?,
            override val surveyType: String?,
        ) : Question()

        /**
         * Adds an optional `defaultDropdownText` on top of the select fields. Its answers are
         * again limited to `MiniSurveyAnswer.Select`.
         */
        data class DropDown(
            val answers: List<MiniSurveyAnswer.Select>,
            val ctaText: String?,
            override val hasPreviousPage: Boolean,
            val image: String?,
            val primaryText: String,
            override val chapterName: String,
            val defaultDropdownText: String?,
            override val progressPercentageNormalized: Double,
            override val questionId: String,
            override val questionNumber: Int,
            val secondaryText: String?,
            override val surveyId: String,
            override val surveyInstanceId: String,
            override val surveyVersion: Int,
            override val surveyCategory: String?,
            override val surveyType: String?,

        ) : Question()

    }

    /**
     * A singleton with no data, so every finished page is the same instance and can be matched
     * with `is` or `==`.
     */
    object Finished : MiniSurveyPage()
}
