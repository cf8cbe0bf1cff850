/*
 * Holds two color strings. The JSON key "normal" is stored in serverNormal.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class MissionBackgroundColorResponse(

    @SerializedName("dark")
    val dark: String,

    @SerializedName("normal")
    val serverNormal: String
)
