package com.calrovo.galvovan.rallyrewards.presentation.common

/**
 * Both texts are non-null, unlike the header content fields.
 */
data class SpecialRewardsLanguageContent(
    val header: String,
    val body: String,
)
