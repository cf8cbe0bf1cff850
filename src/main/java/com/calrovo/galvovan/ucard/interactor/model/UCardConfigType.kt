/*
 * Lists the configuration kinds: three named sections plus an UNKNOWN value.
 */
package com.calrovo.galvovan.ucard.interactor.model

enum class UCardConfigType {
    CARD_USES,
    PRODUCTS_AVAILABLE_TO_BUY,
    SHOPPING_METHODS,
    UNKNOWN,
}
