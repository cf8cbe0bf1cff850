/*
 * One item with title, description, shopping type and the purse types it features.
 */
package com.calrovo.galvovan.ucard.interactor.model

data class UCardHowItem(
    val title: String,
    val description: String,
    val type: UCardShoppingType,
    val features: List<UCardPurseType>,
)
