/*
 * Titled container holding one UCardProductsAvailableToBuyData per product group.
 */
package com.calrovo.galvovan.ucard.interactor.model

data class UCardProductsData(
    val title: String,
    val productsAvailableToBuy: List<UCardProductsAvailableToBuyData>,
)
