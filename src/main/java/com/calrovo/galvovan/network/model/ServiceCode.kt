/*
 * Lists the service codes that Gson reads by their exact JSON names.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

/**
 * Service codes as sent by the API.
 */
enum class ServiceCode {
    @SerializedName("PRIMARY_CARE_PHYSICIAN_VISIT") PRIMARY_CARE_PHYSICIAN_VISIT,
    @SerializedName("EMERGENCY_ROOM") EMERGENCY_ROOM,
    @SerializedName("URGENT_CARE") URGENT_CARE,
    @SerializedName("SPECIALIST_VISIT") SPECIALIST_VISIT,
    @SerializedName("VIRTUAL_VISIT") VIRTUAL_VISIT,
    /**
     * UNKNOWN is matched only when the JSON holds that exact string, and Gson does not fall back
     * to it for other values.
     */
    @SerializedName("UNKNOWN") UNKNOWN,
}
