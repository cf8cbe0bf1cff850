/*
 * Pairs a legal terms URL with legal text, either of which may be null.
 */
package com.calrovo.galvovan.network.model

data class LegalDetails(
    val legalTermsUrl: String?,
    val legalText: String?
)
