/*
 * Carries one partner's id, display name, and its icon and logo URLs.
 */
package com.calrovo.galvovan.network.model

data class PartnerResponse(
    val id: String,
    val displayName: String,
    val iconUrl: String,
    val logoUrl: String
)
