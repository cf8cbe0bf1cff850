/*
 * Gson model of one answer to one survey question, with its question instance, timestamp, optional
 * locale and a typed answer.
 */
package com.calrovo.galvovan.network.survey.model

import com.google.gson.annotations.SerializedName

data class SurveyResponse(
    @SerializedName("instanceId") val instanceId: String,
    @SerializedName("questionId") val questionId: String,
    @SerializedName("date") val date: Long,
    @SerializedName("answer") val answer: Answer,
    @SerializedName("locale") val locale: String?
) {
    /**
     * Each subtype passes its own constant to this constructor, so the serialized kind follows
     * from the subclass.
     */
    sealed class Answer(@SerializedName("kind") val kind: String) {
        data class TextArea(@SerializedName("answers") val answers: Map<String, String>) :
            Answer("textAnswer")
        data class Input(@SerializedName("answers") val answers: Map<String, String>) :
            Answer("inputAnswer")
        data class DatePicker(@SerializedName("answers") val answers: Map<String, String>) :
            Answer("dateAnswer")
        /**
         * Without an annotation, Gson uses the property name answerIds.
         */
        data class Select(val answerIds: Set<String>) : Answer("selectAnswer")
        object Interstitial : Answer("interstitialAnswer")
    }
}
