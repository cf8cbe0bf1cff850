package com.calrovo.galvovan.rallyrewards.presentation.choice

/**
 * View state content for choice rewards selection screen
 */
internal data class ChoiceRewardsSelectionContent(
    val isVisible: Boolean,
    // Title of choice rewards selection screen
    val title: String,
    // Choice rewards selection screen short description
    val shortDesc: String,
    // ChoiceRewardsTypeContent that shows information for each reward selection item
    val rewardsTypes: List<ChoiceRewardsTypeContent>,
    // CTA button label
    val ctaLabel: String,
    // Miscellaneous information title
    val miscTitle: String,
    // Miscellaneous information description
    val miscDesc: String
)
