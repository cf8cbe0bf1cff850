/*
 * Gson data model for one mini-survey question: the outer record carries chapter and progress
 * fields plus a sealed Definition that is a Select, Input or Interstitial question. Question-level
 * subtypes hold their answer options, and the Choice subtypes describe individual answers, with
 * Restriction bounds for Input choices. Every JSON key is bound by @SerializedName except in
 * Restriction, whose keys must match the property names exactly.
 */
package com.calrovo.galvovan.minisurvey.network.model

import com.google.gson.annotations.SerializedName

/**
 * JSON key "chapterLocalName" fills chapterName, so a rename on either side must keep the
 * annotation. Gson builds these objects without calling the constructor, so a non-null Kotlin type
 * does not stop a missing key from leaving null here.
 */
data class MiniSurveyQuestion(
    @SerializedName("definition")
    val definition: Definition,
    @SerializedName("chapterLocalName")
    val chapterName: String,
    @SerializedName("chapterNumber")
    val chapterNumber: Int,
    @SerializedName("pctComplete")
    val pctComplete: Double,
    @SerializedName("questionNumber")
    val questionNumber: Int,
    @SerializedName("hasPreviousQuestion")
    val hasPreviousQuestion: Boolean,
    @SerializedName("surveyClassification")
    val surveyClassification: MiniSurveyClassification
) {

    /**
     * The field's declared type is this sealed class, and nothing in these annotations tells a
     * deserializer which subclass to build.
     */
    sealed class Definition {

        /**
         * questionId and text are the only members every Definition subtype shares, so code that
         * handles any question can read them without a type check.
         */
        abstract val questionId: String

        abstract val text: String

        /**
         * Its choices list uses MiniSurveyQuestionDefinitionChoices rather than the nested Choice
         * hierarchy used by Input. A null multiSelect or viewType means the JSON did not supply
         * the value.
         */
        data class Select(
            @SerializedName("questionId")
            override val questionId: String,
            @SerializedName("ctaText")
            val ctaText: String?,
            @SerializedName("image")
            val image: String?,
            @SerializedName("text")
            override val text: String,
            @SerializedName("choices")
            val choices: List<MiniSurveyQuestionDefinitionChoices>,
            @SerializedName("multiSelect")
            val multiSelect: Boolean?,
            @SerializedName("tags")
            val tags: List<String>,
            @SerializedName("textSecondary")
            val textSecondary: String?,
            @SerializedName("defaultDropdownText")
            val defaultDropdownText: String?,
            @SerializedName("kind")
            val kind: String?,
            @SerializedName("viewType")
            val viewType: View?
        ) : Definition()

        /**
         * minInputsRequired is nullable, so a missing key needs its own handling separate from
         * zero.
         */
        data class Input(
            @SerializedName("questionId")
            override val questionId: String,
            @SerializedName("image")
            val image: String?,
            @SerializedName("ctaText")
            val ctaText: String?,
            @SerializedName("text")
            override val text: String,
            @SerializedName("choices")
            val choices: List<Choice>,
            @SerializedName("tags")
            val tags: List<String>,
            @SerializedName("textSecondary")
            val textSecondary: String?,
            @SerializedName("kind")
            val kind: String?,
            @SerializedName("minInputsRequired")
            val minInputsRequired: Int?,
            @SerializedName("viewType")
            val viewType: View?
        ) : Definition()

        sealed class Choice {

            // restrictions is declared as an ArrayList, so code that builds one by hand must pass
            // that type rather than any List.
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
                val restrictions: ArrayList<Restriction>?,
                @SerializedName("tooltip")
                val tooltip: String?,
                @SerializedName("tagIds")
                val tagIds: List<String>,
                @SerializedName("unit")
                val unit: String?,
                @SerializedName("kind")
                val kind: String?
            ) : Choice()

            // Unlike Choice.Input, every field here is non-null, so JSON that omits icon or
            // answerTextSecondary still yields null at runtime despite the type.
            data class Select(
                @SerializedName("answerId")
                val answerId: String,
                @SerializedName("answerText")
                val answerText: String,
                @SerializedName("answerTextSecondary")
                val answerTextSecondary: String,
                @SerializedName("icon")
                val icon: String,
                @SerializedName("tagIds")
                val tagIds: List<String>,
                @SerializedName("exclusiveWith")
                val exclusiveWith: List<String>
            ) : Choice()

            data class DatePicker(
                @SerializedName("answerText")
                val answerText: String,
                @SerializedName("answerId")
                val answerId: String,
                @SerializedName("icon")
                val icon: String,
                @SerializedName("exclusiveWith")
                val exclusiveWith: List<String>
            ) : Choice()

            data class TextArea(
                @SerializedName("answerText")
                val answerText: String,
                @SerializedName("answerId")
                val answerId: String,
                @SerializedName("exclusiveWith")
                val exclusiveWith: List<String>
            ) : Choice()

            // Without annotations the JSON keys must be exactly min, kind, max and wholeNumber.
            // There is no no-argument constructor, so Gson does not run this constructor, and the
            // defaults apply only when Kotlin code creates the object.
            data class Restriction(
                val min: Double? = null,
                val kind: String,
                val max: Double? = null,
                val wholeNumber: Boolean? = null
            )
        }

        /**
         * An Interstitial has no choices and no view type; it carries only text, an optional image
         * and call-to-action text.
         */
        data class Interstitial(
            @SerializedName("questionId")
            override val questionId: String,
            @SerializedName("text")
            override val text: String,
            @SerializedName("image")
            val image: String?,
            @SerializedName("textSecondary")
            val textSecondary: String?,
            @SerializedName("ctaText")
            val ctaText: String?
        ) : Definition()

        /**
         * Each constant is matched from its camel-case JSON string, for example "multiInput"
         * becomes MULTI_INPUT.
         */
        enum class View {
            /**
             * Gson's enum handling turns a string matching no constant into null, which the
             * nullable viewType fields can hold.
             */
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
