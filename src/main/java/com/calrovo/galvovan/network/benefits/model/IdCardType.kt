/*
 * Lists card kinds, each read by Gson from the same uppercase JSON string.
 */
package com.calrovo.galvovan.network.benefits.model

import com.google.gson.annotations.SerializedName

enum class IdCardType {
  @SerializedName("MEDICAL")
  MEDICAL,
  @SerializedName("VISION")
  VISION,
  @SerializedName("DENTAL")
  DENTAL
}
