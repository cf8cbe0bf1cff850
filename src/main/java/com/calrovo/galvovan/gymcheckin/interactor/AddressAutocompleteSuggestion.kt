/*
 * Holds one address prediction's display texts, both split and whole, as plain strings.
 */
package com.calrovo.galvovan.gymcheckin.interactor

data class AddressAutocompleteSuggestion(
    val primaryText: String,
    val secondaryText: String,
    val fullText: String,
)
