/*
 * Text for the benefit tile, with separate descriptions for flex and dual cards; every field
 * defaults empty.
 */
package com.calrovo.galvovan.ucard.interactor.model

data class BenefitTileData(
    val description: String = "",
    val otcTitle: String = "",
    val spendLabel: String = "",
    val title: String = "",
    val flexCardDescription: String = "",
    val dualCardDescription: String = "",
)
