/*
 * Pairs an image URL with its ImageFolderResponse folder, each mapped from its named JSON key.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class DonationsImageResponse(
    @SerializedName("folder")
    val folder: ImageFolderResponse,
    @SerializedName("url")
    val url: String
)
