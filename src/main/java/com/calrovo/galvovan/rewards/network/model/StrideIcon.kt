/*
 * Carries an icon's image and title strings, with an optional description.
 */
package com.calrovo.galvovan.rewards.network.model

data class StrideIcon(
    val iconImage: String,
    val imageTitle: String,
    val iconDescription: String?
)
