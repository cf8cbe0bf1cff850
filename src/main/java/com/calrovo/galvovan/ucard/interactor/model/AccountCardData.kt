/*
 * Pairs one account card's status with its card type, both taken from fixed enum sets.
 */
package com.calrovo.galvovan.ucard.interactor.model

data class AccountCardData(
    val status: AccountCardStatus,
    val cardType: AccountCardType,
)
