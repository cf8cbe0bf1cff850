/*
 * Four shop channels as plain enum constants with no extra data.
 */
package com.calrovo.galvovan.ucard.presentation.hub

enum class ShopType {
    STORE,
    CATALOG,
    ONLINE_WALMART,
    ONLINE_SOLUTRAN
}
