/*
 * Wraps the display settings object sent under the JSON "config" key.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class DashboardConfigResponse(
    @SerializedName("config") val config: DisplayElementsResponse
)
