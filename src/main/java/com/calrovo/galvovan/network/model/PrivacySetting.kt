/*
 * Lists the privacy levels; Gson reads and writes each under its lowercase JSON name.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

enum class PrivacySetting {
    @SerializedName("private")
    PRIVATE,

    @SerializedName("public")
    PUBLIC,

    @SerializedName("mycoaches")
    MY_COACHES,
}
