package com.calrovo.galvovan.ucard.presentation.learn

/**
 * Every field has a default, so unset texts are blank and the CTA does nothing.
 */
data class LearnViewItemContent(
    val title1: String = "",
    val title2: String = "",
    val title3: String = "",
    val title4: String = "",
    val body: String = "",
    val ctaLabel: String = "",
    private val isCTAExternalLink: Boolean = false,
    val showDividerLine: Boolean = false,
    val ctaClickAction: () -> Unit = {},
    val showExternalLinkOutForCta: Boolean = false
)
