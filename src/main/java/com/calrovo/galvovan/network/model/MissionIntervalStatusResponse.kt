/*
 * Outcome of one mission interval.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

/**
 * Gson maps each lowercase JSON string to its constant.
 */
enum class MissionIntervalStatusResponse {
  @SerializedName("success") SUCCESS,
  @SerializedName("incomplete") INCOMPLETE,
  @SerializedName("quitted") QUITTED
}
