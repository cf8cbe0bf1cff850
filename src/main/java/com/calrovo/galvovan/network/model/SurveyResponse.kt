/*
 * Holds one answer to a survey question, sent as JSON. The answer variant is a sealed type tagged
 * by kind.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class SurveyResponse(
    @SerializedName("instanceId")
    val instanceId: String,
    @SerializedName("questionId")
    val questionId: String,
    @SerializedName("date")
    val date: Long,
    @SerializedName("answer")
    val answer: Answer,
    @SerializedName("locale")
    val locale: String?
) {
    /**
     * Each subtype passes a fixed kind label to the base constructor, so the serialized kind
     * always matches the subclass.
     */
    sealed class Answer(
        @SerializedName("kind")
        val kind: String
    ) {
        data class Input(
            @SerializedName("answers")
            val answers: Map<String, String>
        ) : Answer("inputAnswer")

        object Interstitial : Answer("interstitialAnswer")

        data class Select(
            val answerIds: Set<String>
        ) : Answer("selectAnswer")
    }
}
