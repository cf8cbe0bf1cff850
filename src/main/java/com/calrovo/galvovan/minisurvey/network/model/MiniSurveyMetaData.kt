package com.calrovo.galvovan.minisurvey.network.model

import com.google.gson.annotations.SerializedName

/**
 * Model for Meta Data of Mini Survey
 *
 * @property surveyId the Id of a mini-survey
 * @property instanceId the id of the mini-survey instance
 * @property surveyVersion the surveyVersion
 * @property chapters the chapters that make up this mini-survey
 * @property currentQuestion the current Question
 * @property instanceMetadata the metadata for the Instance
 * @property locale the locale
 * @property skipAllowedAfter the threshold after which skips are allowed
 */
data class MiniSurveyMetaData(

    @SerializedName("surveyId")
    val surveyId: String,

    @SerializedName("instanceId")
    val instanceId: String?,

    @SerializedName("surveyVersion")
    val surveyVersion: Int,

    @SerializedName("chapters")
    val chapters: List<Chapter>,

    @SerializedName("currentQuestion")
    val currentQuestion: MiniSurveyQuestion,

    @SerializedName("instanceMetadata")
    val instanceMetadata: InstanceMetadata?,

    @SerializedName("locale")
    val locale: String,

    @SerializedName("skipAllowedAfter")
    val skipAllowedAfter: Int?
) {
    /**
     * Only the chapter name is mapped, and Gson ignores any other chapter fields in the JSON.
     * Because name is nullable, a chapter may arrive without one, so readers must handle a null
     * name.
     */
    data class Chapter(
        @SerializedName("name")
        val name: String?
    )
}
