/*
 * Lists purse types, each carrying an order value, with UNKNOWN at 1000, well above the rest.
 */
package com.calrovo.galvovan.ucard.interactor.model

enum class UCardPurseType(val order: Int) {
    OTC_FOOD(0),

    OTC(1),

    OTC_FOOD_UTILITIES(2),

    RENEW_REWARDS(3),
    HOUSE_CALLS(4),
    GROCERY(5),
    FLEX(6),
    DEFAULT(7),

    UNKNOWN(1000)
}
