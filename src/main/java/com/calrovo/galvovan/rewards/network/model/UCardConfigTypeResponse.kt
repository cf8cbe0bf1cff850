/*
 * Enum of uCard configuration kinds, each read by Gson from its camelCase JSON string.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

/**
 * Types of uCard Configurations
 */
enum class UCardConfigTypeResponse {
    /**
     * With Gson, a JSON string matching no listed name comes back as null.
     */
    @SerializedName("cardUses")
    CARD_USES,
    @SerializedName("productsAvailableToBuy")
    PRODUCTS_AVAILABLE_TO_BUY,
    @SerializedName("shoppingMethods")
    SHOPPING_METHODS
}
