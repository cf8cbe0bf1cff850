/*
 * Holds the account's cards as a list, which is empty when none is passed.
 */
package com.calrovo.galvovan.ucard.interactor.model

data class AccountCardsData(
    val cards: List<AccountCardData> = listOf(),
)
