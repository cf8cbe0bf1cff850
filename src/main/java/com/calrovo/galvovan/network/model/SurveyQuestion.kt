/*
 * Models one survey step received over the network, mapped from JSON by Gson through the
 * SerializedName keys. SurveyQuestion holds chapter, position and progress values together with
 * one Definition. A Definition is a free-input question, a select question, or an interstitial
 * with text only. Input and Select hold lists of Choice values, and input choices may carry
 * Restriction values. The types hold data only, and nothing here checks or applies those
 * restrictions.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

/**
 * As a data class, its equality and copy cover all six constructor properties, so two questions
 * with the same definition but different pctComplete values compare unequal.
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
) {
    /**
     * Plain Gson reflection cannot instantiate an abstract class, so filling this field needs a
     * Gson setup that picks Input, Interstitial or Select.
     */
    sealed class Definition {
        /**
         * Every variant shares only text and questionId, so fields such as ctaText or choices can
         * be reached only with a when over the subclass.
         */
        abstract val text: String
        abstract val questionId: String

        /**
         * Its choices are typed as the base Choice, so entries may be either Choice subclass, and
         * minInputsRequired is nullable with no default set here.
         */
        data class Input(
            @SerializedName("choices")
            val choices: List<Choice>,
            @SerializedName("ctaText")
            val ctaText: String?,
            @SerializedName("image")
            val image: String?,
            @SerializedName("minInputsRequired")
            val minInputsRequired: Int?,
            @SerializedName("questionId")
            override val questionId: String,
            @SerializedName("tags")
            val tags: List<String>,
            @SerializedName("text")
            override val text: String,
            @SerializedName("textSecondary")
            val textSecondary: String?,
            @SerializedName("tooltip")
            val tooltip: String?,
            @SerializedName("tooltipTitle")
            val tooltipTitle: String?,
            @SerializedName("viewType")
            val viewType: View?,
        ) : Definition()

        /**
         * Has no choices, tags, tooltip or viewType, and questionId is its only identifying field.
         */
        data class Interstitial(
            @SerializedName("ctaText")
            val ctaText: String?,
            @SerializedName("image")
            val image: String?,
            @SerializedName("questionId")
            override val questionId: String,
            @SerializedName("text")
            override val text: String,
            @SerializedName("textSecondary")
            val textSecondary: String?,
        ) : Definition()

        /**
         * Unlike Input, choices are narrowed to Choice.Select, and multiSelect is nullable, so
         * readers must decide what a null means.
         */
        data class Select(
            @SerializedName("choices")
            val choices: List<Choice.Select>,
            @SerializedName("ctaText")
            val ctaText: String?,
            @SerializedName("image")
            val image: String?,
            @SerializedName("multiSelect")
            val multiSelect: Boolean?,
            @SerializedName("questionId")
            override val questionId: String,
            @SerializedName("tags")
            val tags: List<String>,
            @SerializedName("text")
            override val text: String,
            @SerializedName("textSecondary")
            val textSecondary: String?,
            @SerializedName("tooltip")
            val tooltip: String?,
            @SerializedName("tooltipTitle")
            val tooltipTitle: String?,
            @SerializedName("viewType")
            val viewType: View?,
        ) : Definition()

        /**
         * Choice declares no shared members, so even answerId can be read only after matching the
         * subclass.
         */
        sealed class Choice {
            // exclusiveWith is nullable, so null and an empty list are separate states for
            // callers. restrictions is a non-null list.
            data class Input(
                @SerializedName("answerId")
                val answerId: String,
                @SerializedName("answerText")
                val answerText: String,
                @SerializedName("answerTextSecondary")
                val answerTextSecondary: String?,
                @SerializedName("defaultValue")
                val defaultValue: String?,
                @SerializedName("exclusiveWith")
                val exclusiveWith: List<String>?,
                @SerializedName("icon")
                val icon: String?,
                @SerializedName("measurementUnit")
                val measurementUnit: String?,
                @SerializedName("optional")
                val optional: Boolean,
                @SerializedName("restrictions")
                val restrictions: List<Restriction>,
                @SerializedName("tooltip")
                val tooltip: String?,
                @SerializedName("unit")
                val unit: String?,
            ) : Choice()

            // Lacks restrictions, units and defaultValue, so a select answer carries only its
            // identifier, texts, icon, tooltip and exclusions.
            data class Select(
                @SerializedName("answerId")
                val answerId: String,
                @SerializedName("answerText")
                val answerText: String,
                @SerializedName("answerTextSecondary")
                val answerTextSecondary: String?,
                @SerializedName("exclusiveWith")
                val exclusiveWith: List<String>?,
                @SerializedName("icon")
                val icon: String?,
                @SerializedName("tooltip")
                val tooltip: String?,
            ) : Choice()

            // Each restriction only stores a bound, a flag or a pattern, and nothing in these
            // types tests an answer against it.
            sealed class Restriction {
                data class MinInclusive(
                    @SerializedName("min")
                    val min: Double,
                ) : Restriction()

                data class MaxInclusive(
                    @SerializedName("max")
                    val max: Double,
                ) : Restriction()

                data class WholeNumber(
                    @SerializedName("wholeNumber")
                    val wholeNumber: Boolean,
                ) : Restriction()

                // The pattern is kept as a raw string and is not compiled here, and uiMask may be
                // absent.
                data class Regex(
                    @SerializedName("regex")
                    val regex: String,
                    @SerializedName("uiMask")
                    val uiMask: String?,
                ) : Restriction()
            }
        }

        /**
         * Gson maps each constant through its SerializedName. For example, the JSON string
         * "multiInput" becomes MULTI_INPUT, while a string that matches no name yields null, which
         * the nullable viewType fields accept.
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
