/*
 * Gives one use item's title and description, tagged with a purse type.
 */
package com.calrovo.galvovan.ucard.interactor.model

data class UCardUseItem(
    val title: String,
    val description: String,
    val type: UCardPurseType
)
