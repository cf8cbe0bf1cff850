/*
 * Lists the two kinds a MarketplaceContent entry's contentType can take: COIN or ACTIVITY.
 */
package com.calrovo.galvovan.marketplace.presentation.ext

enum class MarketplaceContentType {
    COIN, ACTIVITY
}
