/*
 * Enumerates award types as plain constants with no fields; an exhaustive when over them needs all
 * nineteen entries or an else branch.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

enum class POAwardTypeData {
    ACH,
    ACH_DEPOSIT,
    CLIENT_FULFILLED,
    CLIENT_FULFILLED_GIFT_CARD,
    CLIENT_FULFILLED_HIA,
    CLIENT_FULFILLED_HRA,
    CLIENT_FULFILLED_HSA,
    CLIENT_FULFILLED_REWARD,
    GIFT_CARD,
    HIA,
    HRA,
    HSA,
    RALLY_COINS,
    RALLY_GIFT_CARD,
    WALGREENS_REWARD,
    WIRE,
    WELLNESS_ACCOUNT,
    DEDUCTIBLE_CREDIT,
    UCARD
}
