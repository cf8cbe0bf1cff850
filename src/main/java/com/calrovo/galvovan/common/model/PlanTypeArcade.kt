/*
 * Plan types, including vision, that Gson maps to and from upper-case names matching the
 * constants.
 */
package com.calrovo.galvovan.common.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Representation of a plan type.
 */
@Keep
enum class PlanTypeArcade {
    @SerializedName("MEDICAL")
    MEDICAL,

    @SerializedName("DENTAL")
    DENTAL,

    @SerializedName("VISION")
    VISION
}
