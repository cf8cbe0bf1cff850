/*
 * Names the transaction categories a history screen can show, plus All.
 */
package com.calrovo.galvovan.choicerewards.presentation.transactionhistory.all

enum class ChoiceRewardHistoryType {
    All,
    GiftCards,
    HRA,
    HSA,
    PremiumDiscount,
}
