/*
 * Optional texts and image URL for the Ftue modal; any of them may be null.
 */
package com.calrovo.galvovan.choicerewards.interactor.model

data class ChoiceFtueModalData(
    val title: String?,
    val shortDesc: String?,
    val ctaLabel: String?,
    val imageUrl: String?
)
