/*
 * Lists mission difficulty levels; Gson matches the lower-case JSON strings to these constants.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

enum class MissionDifficultyResponse {

    @SerializedName("easy")
    EASY,

    @SerializedName("medium")
    MEDIUM,

    @SerializedName("hard")
    HARD,
}
