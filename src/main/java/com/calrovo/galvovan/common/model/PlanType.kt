/*
 * Plan types that Gson reads and writes as the capitalized names Medical and Dental.
 */
package com.calrovo.galvovan.common.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Representation of a plan type.
 */
@Keep
enum class PlanType {
    @SerializedName("Medical")
    MEDICAL,

    @SerializedName("Dental")
    DENTAL
}
