package com.calrovo.galvovan.minisurvey.network.model

import com.google.gson.annotations.SerializedName

/**
 * Model for a Choice in a Question Definition
 *
 * @property answerId the answerId of the choice
 * @property answerText the text shown to user as the answer to the parent question
 * @property answerTextSecondary the secondary answer text
 * @property defaultValue the initial value the user is presented
 * @property exclusiveWith the choices this choice is exclusive with
 * @property icon the icon of the choice
 * @property measurementUnit the unit of measurement for numeric values
 * @property optional indicates if the answer is optional
 * @property restrictions the restrictions that apply to the answer
 * @property tooltip a tooltip for the answer text
 * @property unit the display unit for numeric values
 */
data class MiniSurveyInputQuestionDefinitionChoices(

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

    @SerializedName("unit")
    val unit: String?
)
