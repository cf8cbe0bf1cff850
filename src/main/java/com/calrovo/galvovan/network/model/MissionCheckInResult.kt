/*
 * Gson maps each SerializedName string, not the constant name, to a check-in outcome.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

enum class MissionCheckInResult {

    @SerializedName("noDeviceData")
    NO_DEVICE_DATA,

    @SerializedName("deviceSyncError")
    DEVICE_SYNC_ERROR,

    @SerializedName("success")
    SUCCESS,
}
