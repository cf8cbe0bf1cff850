/*
 * Holds the text and display flags for one learn row. Every field has a default, so callers set
 * only what they need, and by default the CTA is hidden and its action does nothing.
 */
package com.calrovo.galvovan.ucard.presentation.learn

data class LearnViewItemContent(
    val question: String = "",
    val header: String = "",
    val titleHeader: String = "",
    val title: String = "",
    val tip: String = "",
    val description: String = "",
    val ctaLabel: String = "",
    val ctaAction: () -> Unit = {},
    val showCta: Boolean = false,
    val showArrow: Boolean = false,
    val showDividerLine: Boolean = false,
)
