/*
 * Gson model of one submitted answer, tying instance and question ids to a Long date, an optional
 * locale and one Answer variant.
 */
package com.calrovo.galvovan.minisurvey.network.model

import com.google.gson.annotations.SerializedName

data class MiniSurveyResponse(
    @SerializedName("instanceId")
    val instanceId: String,
    @SerializedName("questionId")
    val questionId: String,
    @SerializedName("date")
    val date: Long,
    @SerializedName("answer")
    val answer: Answer,
    @SerializedName("locale")
    val locale: String?,
) {
    /**
     * Each variant passes its own fixed literal as kind, so the serialized answer names its
     * variant; for example, Select writes selectAnswer.
     */
    sealed class Answer(@SerializedName("kind") val kind: String) {
        data class Input(
            @SerializedName("answers")
            val answers: Map<String, String>,
        ) : Answer("inputAnswer")

        data class TextArea(
            @SerializedName("answers")
            val answers: Map<String, String>,
        ) : Answer("textAnswer")

        data class DatePicker(
            @SerializedName("answers")
            val answers: Map<String, String>,
        ) : Answer("dateAnswer")

        object Interstitial : Answer("interstitialAnswer")

        /**
         * As a Set, answerIds drops duplicate ids.
         */
        data class Select(
            val answerIds: Set<String>,
        ) : Answer("selectAnswer")
    }
}
