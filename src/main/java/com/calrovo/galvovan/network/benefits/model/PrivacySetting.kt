/*
 * Gson maps the lowercase wire strings below to these constants; any other string deserializes as
 * null.
 */
package com.calrovo.galvovan.network.benefits.model

import com.google.gson.annotations.SerializedName

enum class PrivacySetting {
    @SerializedName("private")
    PRIVATE,

    @SerializedName("public")
    PUBLIC,

    @SerializedName("mycoaches")
    MY_COACHES,
}
