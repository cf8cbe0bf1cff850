/*
 * Holds two color strings whose Gson JSON keys are fixed by @SerializedName, even if the
 * properties are renamed.
 */
package com.calrovo.galvovan.network.user.model

import com.google.gson.annotations.SerializedName

data class WhiteLabel(
    @SerializedName("primaryColor")
    val primaryColor: String,
    @SerializedName("primaryAccentColor")
    val primaryAccentColor: String
)
