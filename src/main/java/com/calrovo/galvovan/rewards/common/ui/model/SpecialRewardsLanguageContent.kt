package com.calrovo.galvovan.rewards.common.ui.model

/**
 * Both texts are non-null, unlike the header content fields.
 */
data class SpecialRewardsLanguageContent(
    val header: String,
    val body: String,
)
