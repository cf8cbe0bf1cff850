/*
 * Pairs an image folder description with a URL string for donation imagery.
 */
package com.calrovo.galvovan.rewards.network.model

import com.calrovo.galvovan.network.model.ImageFolderResponse

import com.google.gson.annotations.SerializedName

data class DonationsImageResponse(
    @SerializedName("folder")
    val folder: ImageFolderResponse,
    @SerializedName("url")
    val url: String,
)
