/*
 * Holds the texts of a text attestation screen, all empty by default, plus a private activity id.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails.attestation

data class TextAttestationContent(
    private val activityId: String = "",
    val title: String = "",
    val agreement: String = "",
    val disclaimer: String = "",
    val submitLabel: String = ""
)
