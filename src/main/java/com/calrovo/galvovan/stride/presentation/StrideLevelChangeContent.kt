/*
 * Holds the display state for a stride level change; every default is empty or false, so a default
 * instance is hidden, and the image resource is nullable but defaults to 0.
 */
package com.calrovo.galvovan.stride.presentation

import androidx.annotation.DrawableRes

data class StrideLevelChangeContent(
    val isVisible: Boolean = false,
    val levelChangeTitle: String = "",
    val levelChangeDescription: String = "",
    val newLevelCopyName: String = "",
    val newStepGoal: String = "",
    val additionalCoins: String = "",
    val levelDownDescription: String = "",
    val isLevelUp: Boolean = false,
    val effectiveDateText: String = "",
    @DrawableRes val levelChangeImageRes: Int? = 0,
    val levelChangeImageContentDescription: String = ""
)
