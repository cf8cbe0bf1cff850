/*
 * Holds the earn-more section's title, description and program items, all defaulting to empty.
 */
package com.calrovo.galvovan.ucardenhance.presentation.balancedetails

data class EarnMoreSectionContent(
    val title: String = "",
    val description: String = "",
    val programItems: List<ProgramItem> = emptyList()
)
