/*
 * Request body whose shownSplash flag is sent under the key programOverviewShown.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class PostShownSplashRequest(
    @SerializedName("programOverviewShown") val shownSplash: Boolean
)
