/*
 * Pairs a list of partner strings with one legal text block.
 */
package com.calrovo.galvovan.network.model

data class PartnerLegalContentResponse(
    val partners: List<String>,
    val legalText: String
)
