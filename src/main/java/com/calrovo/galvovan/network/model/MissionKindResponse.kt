/*
 * Two mission kinds, read by Gson from the JSON strings integer and boolean.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

enum class MissionKindResponse {
  @SerializedName("integer") INTEGER,
  @SerializedName("boolean") BOOLEAN
}
