/*
 * Carries three nullable image strings, one per size, any of which may be absent.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

data class ImageData(
    val small: String?,
    val medium: String?,
    val large: String?
)
