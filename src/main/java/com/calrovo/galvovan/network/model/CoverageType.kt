/*
 * Coverage kinds Gson maps from the lowercase JSON strings medical and behavioral.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

enum class CoverageType {
    @SerializedName("medical") MEDICAL,
    @SerializedName("behavioral") BEHAVIORAL
}
