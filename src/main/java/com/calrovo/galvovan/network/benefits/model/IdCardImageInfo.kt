/*
 * Describes one card-side image; Gson reads its Base64 data from the JSON field "stream".
 */
package com.calrovo.galvovan.network.benefits.model

import com.google.gson.annotations.SerializedName

data class IdCardImageInfo(val mimeType: String,
                           val length: Int,
                           @SerializedName("stream") val base64ImageDataString: String)
