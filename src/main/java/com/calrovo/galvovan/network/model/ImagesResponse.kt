/*
 * Per-resolution image URL strings read from the JSON keys p1080, p540 and p60, each nullable.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class ImagesResponse(
    @SerializedName("p1080") val p1080: String?,
    @SerializedName("p540") val p540: String?,
    @SerializedName("p60") val p60: String?
)
