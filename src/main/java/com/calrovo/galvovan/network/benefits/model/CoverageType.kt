/*
 * Lists the kinds of coverage, each read by Gson from the lowercase or camel-case JSON string
 * given in its annotation.
 */
package com.calrovo.galvovan.network.benefits.model

import com.google.gson.annotations.SerializedName

enum class CoverageType {
    @SerializedName("medical")
    MEDICAL,

    @SerializedName("dental")
    DENTAL,

    @SerializedName("vision")
    VISION,

    @SerializedName("behavioral")
    BEHAVIORAL,

    @SerializedName("rx")
    RX,

    /**
     * Kept apart from BEHAVIORAL, which Gson reads from "behavioral".
     */
    @SerializedName("behavioralHealth")
    BEHAVIORALHEALTH,


    @SerializedName("unknown")
    UNKNOWN,

}
