/*
 * Groups products under one purse type with a title and description.
 */
package com.calrovo.galvovan.ucard.interactor.model

data class UCardProductsAvailableToBuyData(
    val type: UCardPurseType,
    val title: String,
    val description: String,
    val products: List<UCardProductData>,
)
