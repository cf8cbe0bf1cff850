/*
 * Enumerates the reward kinds a cart item can carry, including NONE.
 */
package com.calrovo.galvovan.choicerewards.presentation.model

enum class ChoiceRewardType{
    GIFT_CARD, HSA, PREMIUM_DISCOUNT, HRA, NONE
}
