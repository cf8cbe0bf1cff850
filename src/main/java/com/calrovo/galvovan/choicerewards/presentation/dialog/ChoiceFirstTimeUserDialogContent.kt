/*
 * Holds the nullable texts and image URL that the first-time-user dialog renders.
 */
package com.calrovo.galvovan.choicerewards.presentation.dialog

internal data class ChoiceFirstTimeUserDialogContent(
    val title: String?,
    val description: String?,
    val ctaButtonText: String?,
    val dismissButtonText: String?,
    val imageUrl: String?
)
