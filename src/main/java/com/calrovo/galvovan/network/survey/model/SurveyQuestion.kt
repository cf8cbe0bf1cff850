/*
 * Holds the parsed form of one survey question as sent over the network, with Gson mapping each
 * JSON key onto a property through @SerializedName. SurveyQuestion carries the position data
 * (chapter, question number, progress) and wraps a Definition that describes what to show.
 * Definition splits into Select, Input and Interstitial, and the choice and restriction types nest
 * beneath it. Because Definition, Choice and Restriction are sealed, a `when` over them can be
 * exhaustive, but Gson's reflection cannot construct an abstract class, so the concrete subtype
 * has to be picked whenever these are parsed.
 */
package com.calrovo.galvovan.network.survey.model

import com.google.gson.annotations.SerializedName

/**
 * As a data class, two questions are equal when all seven fields match, including the nested
 * definition. surveyClassification is the only nullable field here, so a payload may leave it out,
 * and readers must handle its absence.
 */
data class SurveyQuestion(
    @SerializedName("chapterName")
    val chapterName: String,
    @SerializedName("chapterNumber")
    val chapterNumber: Int,
    @SerializedName("definition")
    val definition: Definition,
    @SerializedName("hasPreviousQuestion")
    val hasPreviousQuestion: Boolean,
    @SerializedName("pctComplete")
    val pctComplete: Double,
    @SerializedName("questionNumber")
    val questionNumber: Int,
    @SerializedName("surveyClassification")
    val surveyClassification: SurveyClassification?,
) {

    /**
     * Each subtype is one kind of screen. Only questionId and text are shared, so other fields
     * need a cast or a `when` branch to reach.
     */
    sealed class Definition {

        /**
         * Declared abstract so that code holding any Definition can read the id and text without
         * checking the subtype first.
         */
        abstract val questionId: String
        abstract val text: String

        /**
         * Its choices are typed as Choice.Select only. multiSelect is a nullable Boolean, so
         * readers must decide how to treat a missing value as well as true and false.
         */
        data class Select(
            @SerializedName("choices") val choices: List<Choice.Select>,
            @SerializedName("ctaText") val ctaText: String?,
            @SerializedName("image") val image: String?,
            @SerializedName("multiSelect") val multiSelect: Boolean?,
            @SerializedName("questionId") override val questionId: String,
            @SerializedName("tags") val tags: List<String>,
            @SerializedName("text") override val text: String,
            @SerializedName("textSecondary") val textSecondary: String?,
            @SerializedName("tooltip") val tooltip: String?,
            @SerializedName("tooltipTitle") val tooltipTitle: String?,
            @SerializedName("defaultDropdownText") val defaultDropdownText: String?,
            @SerializedName("viewType") val viewType: View?
        ) : Definition()

        /**
         * Unlike Select, its choices list takes any Choice subtype, so one screen may mix Input,
         * TextArea, DatePicker or Select entries. minInputsRequired is nullable, so a question may
         * give no minimum.
         */
        data class Input(
            @SerializedName("choices") val choices: List<Choice>,
            @SerializedName("ctaText") val ctaText: String?,
            @SerializedName("image") val image: String?,
            @SerializedName("minInputsRequired") val minInputsRequired: Int?,
            @SerializedName("questionId") override val questionId: String,
            @SerializedName("tags") val tags: List<String>,
            @SerializedName("text") override val text: String,
            @SerializedName("textSecondary") val textSecondary: String?,
            @SerializedName("tooltip") val tooltip: String?,
            @SerializedName("tooltipTitle") val tooltipTitle: String?,
            @SerializedName("viewType") val viewType: View?
        ) : Definition()

        /**
         * Has no choices, tags or viewType, so it carries only display text and a call to action.
         */
        data class Interstitial(
            @SerializedName("ctaText") val ctaText: String?,
            @SerializedName("image") val image: String?,
            @SerializedName("questionId") override val questionId: String,
            @SerializedName("text") override val text: String,
            @SerializedName("textSecondary") val textSecondary: String?
        ) : Definition()

        /**
         * The subtypes share no declared members. answerId and answerText exist on each one
         * separately, so reaching them needs a `when` over the subtype.
         */
        sealed class Choice {

            data class Select(
                @SerializedName("answerId") val answerId: String,
                @SerializedName("answerText") val answerText: String,
                @SerializedName("answerTextSecondary") val answerTextSecondary: String?,
                @SerializedName("exclusiveWith") val exclusiveWith: List<String>?,
                @SerializedName("icon") val icon: String?,
                @SerializedName("tooltip") val tooltip: String?
            ) : Choice()

            // restrictions is a list, so several rules can apply to one field at once, for example
            // a MinInclusive of 0.0 together with a WholeNumber of true.
            data class Input(
                @SerializedName("answerId") val answerId: String,
                @SerializedName("answerText") val answerText: String,
                @SerializedName("answerTextSecondary") val answerTextSecondary: String?,
                @SerializedName("defaultValue") val defaultValue: String?,
                @SerializedName("exclusiveWith") val exclusiveWith: List<String>?,
                @SerializedName("icon") val icon: String?,
                @SerializedName("measurementUnit") val measurementUnit: String?,
                @SerializedName("optional") val optional: Boolean,
                @SerializedName("restrictions") val restrictions: List<Restriction>,
                @SerializedName("tooltip") val tooltip: String?,
                @SerializedName("unit") val unit: String?
            ) : Choice()

            // exclusiveWith is non-null here, unlike in Select and Input, where it may be absent.
            data class TextArea(
                @SerializedName("defaultValue") val defaultValue: String?,
                @SerializedName("answerText") val answerText: String,
                @SerializedName("answerId") val answerId: String,
                @SerializedName("exclusiveWith") val exclusiveWith: List<String>,
                @SerializedName("tooltip") val tooltip: String?,
                @SerializedName("answerTextSecondary") val answerTextSecondary: String?
            ) : Choice()

            // icon is non-null here, while the other choice types leave it optional.
            data class DatePicker(
                @SerializedName("defaultValue") val defaultValue: String?,
                @SerializedName("answerText") val answerText: String,
                @SerializedName("answerId") val answerId: String,
                @SerializedName("icon") val icon: String,
                @SerializedName("answerTextSecondary") val answerTextSecondary: String?,
                @SerializedName("tooltip") val tooltip: String?,
                @SerializedName("exclusiveWith") val exclusiveWith: List<String>
            ) : Choice()

            // Each subtype wraps a single rule value read from its own JSON key.
            sealed class Restriction() {

                data class MinInclusive(
                    @SerializedName("min")
                    val min: Double
                ) : Restriction()

                data class MaxInclusive(
                    @SerializedName("max")
                    val max: Double
                ) : Restriction()

                // The pattern string and the optional uiMask are separate fields, so a restriction
                // may carry a pattern with no mask.
                data class Regex(
                    @SerializedName("regex")
                    val regex: String,
                    @SerializedName("uiMask")
                    val uiMask: String?
                ) : Restriction()

                data class WholeNumber(
                    @SerializedName("wholeNumber")
                    val wholeNumber: Boolean
                ) : Restriction()
            }
        }

        /**
         * Each constant reads from the lower camel case string named in its annotation. Gson's
         * enum adapter yields null for an unmatched string, and the nullable viewType fields
         * accept that null.
         */
        enum class View {
            @SerializedName("default")
            DEFAULT,
            @SerializedName("dropdown")
            DROPDOWN,
            @SerializedName("multiInput")
            MULTI_INPUT,
            @SerializedName("slider")
            SLIDER
        }
    }

}
