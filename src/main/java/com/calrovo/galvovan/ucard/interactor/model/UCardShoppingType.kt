/*
 * Names shopping channels: in store, catalog, two online options, and UNKNOWN.
 */
package com.calrovo.galvovan.ucard.interactor.model

enum class UCardShoppingType {
    SHOP_IN_STORE,
    SHOP_CATALOG,
    SHOP_ONLINE_SOLUTRAN,
    SHOP_ONLINE_WALMART,
    UNKNOWN
}
