/*
 * Holds one partner's id, display name and two image URL strings.
 */
package com.calrovo.galvovan.devices.network.model

data class PartnerResponse(
    val id: String,
    val displayName: String,
    val iconUrl: String,
    val logoUrl: String
)
