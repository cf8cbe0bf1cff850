/*
 * Carries one program's display text plus the click handler its card's button invokes.
 */
package com.calrovo.galvovan.ucardenhance.presentation.balancedetails

data class ProgramItem(
    val title: String,
    val description: String,
    val ctaText: String,
    val onClick: () -> Unit
)
