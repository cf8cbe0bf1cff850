/*
 * Holds one transaction item's discount amount, purse type and optional reason code.
 */
package com.calrovo.galvovan.ucard.interactor.model

data class UCardTransactionItemsData(
    val s3DiscountAmount: Double,
    val uCardPurseType: UCardPurseType,
    val clientReasonCode: String?
)
