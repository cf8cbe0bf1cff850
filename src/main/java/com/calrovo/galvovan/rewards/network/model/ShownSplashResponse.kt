/*
 * Gson model carrying one flag read from the JSON key "programOverviewShown".
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class ShownSplashResponse(
    @SerializedName("programOverviewShown")
    val shownSplash: Boolean
)
