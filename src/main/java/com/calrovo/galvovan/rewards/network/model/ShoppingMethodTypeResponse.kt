/*
 * Gson enum mapping three camelCase JSON type strings onto constants; a string that matches none
 * decodes to null.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

enum class ShoppingMethodTypeResponse {
    @SerializedName("shopInStore")
    SHOP_IN_STORE,

    @SerializedName("shopOnline")
    SHOP_ONLINE,

    @SerializedName("shopAtWalmart")
    SHOP_AT_WALMART
}
