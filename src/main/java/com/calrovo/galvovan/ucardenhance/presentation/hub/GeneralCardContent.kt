/*
 * Holds a generic card's text, a drawable resource id that defaults to R.drawable.ic_cost, and an
 * optional call-to-action handler that may be null.
 */
package com.calrovo.galvovan.ucardenhance.presentation.hub

import com.calrovo.galvovan.ucardenhance.presentation.R

data class GeneralCardContent(
    val title: String = "",
    val icon: Int = R.drawable.ic_cost,
    val description: String = "",
    val ctaText: String = "",
    val onCtaClick: (() -> Unit)? = null
)
