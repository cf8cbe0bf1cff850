/*
 * Gson model of one answer choice: each property maps from the JSON key of the same name,
 * including the tagIds and exclusiveWith string lists.
 */
package com.calrovo.galvovan.minisurvey.network.model

import com.google.gson.annotations.SerializedName

data class MiniSurveyQuestionDefinitionChoices(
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
    val exclusiveWith: List<String>,
)
