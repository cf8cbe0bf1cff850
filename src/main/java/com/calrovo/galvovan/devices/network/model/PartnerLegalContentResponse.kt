/*
 * Pairs a list of partner strings with one shared legal text.
 */
package com.calrovo.galvovan.devices.network.model

data class PartnerLegalContentResponse(
    val partners: List<String>,
    val legalText: String
)
