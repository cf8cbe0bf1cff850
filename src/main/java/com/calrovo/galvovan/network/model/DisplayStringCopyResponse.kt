/*
 * Groups display copy for a hero section, a call to action, a completion message and a header.
 * Gson binds each field to the JSON key in its SerializedName annotation, and every field is
 * declared non-null.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class DisplayStringCopyResponse(
    @SerializedName("supplementMsg") val supplementMsg: String,
    @SerializedName("heroName") val heroName: String,
    @SerializedName("displayName") val displayName: String,
    @SerializedName("heroBtnName") val heroBtnName: String,
    @SerializedName("heroMsg") val heroMsg: String,
    @SerializedName("ctaType") val ctaType: String,
    @SerializedName("ctaValue") val ctaValue: String,
    @SerializedName("completionCopy") val completionCopy: String,
    @SerializedName("poHeader") val poHeader: String
)
