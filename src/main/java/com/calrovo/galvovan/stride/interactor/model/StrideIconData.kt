/*
 * Holds an icon image with its title and an optional, nullable description.
 */
package com.calrovo.galvovan.stride.interactor.model

data class StrideIconData(
    val iconImage: String,
    val imageTitle: String,
    val iconDescription: String?
)
