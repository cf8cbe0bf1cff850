package com.calrovo.galvovan.ucard.interactor.model

/**
 * One product the card can buy.
 */
data class UCardProductData(
    val id: String,
    val name: String,
)
