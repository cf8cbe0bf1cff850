/*
 * Gson model holding the display strings for one benefit tile: its title, general, flex-card and
 * dual-card descriptions, and its OTC title and spend label. Every field is nullable, so callers
 * must handle missing text.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class BenefitTileResponse(
    @SerializedName("description") val description: String?,
    @SerializedName("otcTitle") val otcTitle: String?,
    @SerializedName("spendLabel") val spendLabel: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("flexCardDescription") val flexCardDescription: String?,
    @SerializedName("dualCardDescription") val dualCardDescription: String?,
)
