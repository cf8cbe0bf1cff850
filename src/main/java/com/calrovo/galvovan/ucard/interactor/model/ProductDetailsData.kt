/*
 * Pairs a product's upc and checkDigit with its list of benefit purses.
 */
package com.calrovo.galvovan.ucard.interactor.model

data class ProductDetailsData(
    val upc: String,
    val checkDigit: Int,
    val purses: List<BenefitDetailsData>,
)
