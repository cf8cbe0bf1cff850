/*
 * Lists service categories. Each serialized name matches its constant name.
 */
package com.calrovo.galvovan.network.benefits.model

import com.google.gson.annotations.SerializedName

enum class ServiceCode {
    @SerializedName("PRIMARY_CARE_PHYSICIAN_VISIT")
    PRIMARY_CARE_PHYSICIAN_VISIT,

    @SerializedName("EMERGENCY_ROOM")
    EMERGENCY_ROOM,

    @SerializedName("URGENT_CARE")
    URGENT_CARE,

    @SerializedName("SPECIALIST_VISIT")
    SPECIALIST_VISIT,

    @SerializedName("VIRTUAL_VISIT")
    VIRTUAL_VISIT,

    /**
     * Gson picks UNKNOWN only for the literal string UNKNOWN; any other unlisted string
     * deserializes as null.
     */
    @SerializedName("UNKNOWN")
    UNKNOWN
}
