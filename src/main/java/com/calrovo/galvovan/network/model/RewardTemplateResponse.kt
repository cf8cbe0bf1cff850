/*
 * Gson maps a reward template reply into this data class: message and display strings, an integer
 * reward value, and an optional image set, title and fine-print flag.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON key heroMsg fills heroMessage. Gson sets fields by reflection, so a missing key can
 * leave a non-null property holding null.
 */
data class RewardTemplateResponse(
    @SerializedName("supplementMsg") val supplementMsg: String,
    @SerializedName("completionMsg") val completionMsg: String,
    @SerializedName("heroName") val heroName: String,
    @SerializedName("displayName") val displayName: String,
    @SerializedName("displayNameGrammar") val displayNameGrammar: String,
    @SerializedName("heroBtnName") val heroBtnName: String,
    @SerializedName("description") val description: String,
    @SerializedName("heroMsg") val heroMessage: String,
    @SerializedName("rewardValue") val rewardValue: Int,
    @SerializedName("images") val images: ImagesResponse?,
    @SerializedName("title") val title: String?,
    @SerializedName("hideRallyFinePrint") val hideRallyFinePrint: Boolean?
)
