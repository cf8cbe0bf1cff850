/*
 * Holds the flex credit text; each field defaults to an empty string, never null.
 */
package com.calrovo.galvovan.ucardenhance.presentation.hub

data class FlexCreditContent(
    val title: String = "",
    val expirationText: String = "",
    val description: String = "",
)
