/*
 * Groups the display strings for the rewards hero area, call-to-action and completion messages,
 * each bound to its JSON key by annotation.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

/**
 * All nine fields are non-nullable Strings, ctaType included.
 */
data class DisplayStringCopyResponse(
    @SerializedName("supplementMsg")
    val supplementMsg: String,
    @SerializedName("heroName")
    val heroName: String,
    @SerializedName("displayName")
    val displayName: String,
    @SerializedName("heroBtnName")
    val heroBtnName: String,
    @SerializedName("heroMsg")
    val heroMsg: String,
    @SerializedName("ctaType")
    val ctaType: String,
    @SerializedName("ctaValue")
    val ctaValue: String,
    @SerializedName("completionCopy")
    val completionCopy: String,
    @SerializedName("poHeader")
    val poHeader: String
)
