/*
 * Pairs one legal text with the list of partner strings it belongs to.
 */
package com.calrovo.galvovan.devices.interactor

data class PartnerLegalContentData(
    val partners: List<String>,
    val legalText: String,
)
