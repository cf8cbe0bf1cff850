/*
 * Pairs an image type with the list of URL strings for it.
 */
package com.calrovo.galvovan.network.model

data class Image(
    val imageType: ImageType,
    val imageUrls: List<String>
)
