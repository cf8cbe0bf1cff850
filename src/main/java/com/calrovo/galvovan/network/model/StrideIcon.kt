/*
 * Describes an icon by image and title, with a description that may be null.
 */
package com.calrovo.galvovan.network.model

data class StrideIcon(
    val iconImage: String,
    val imageTitle: String,
    val iconDescription: String?,
)
