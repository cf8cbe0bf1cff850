/*
 * Gson enum read from the lowercase string in each SerializedName, such as "hour" to HOUR; an
 * unlisted string deserializes to null.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

enum class MissionUnitResponse {
    @SerializedName("boolean")
    BOOLEAN,

    @SerializedName("hour")
    HOUR,

    @SerializedName("mile")
    MILE,

    @SerializedName("minute")
    MINUTE,

    @SerializedName("serving")
    SERVING,

    @SerializedName("step")
    STEP,
}
