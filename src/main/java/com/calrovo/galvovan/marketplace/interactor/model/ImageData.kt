/*
 * Holds image references in three sizes, each of which may be null.
 */
package com.calrovo.galvovan.marketplace.interactor.model

data class ImageData(
    val small: String?,
    val medium: String?,
    val large: String?,
)
