/*
 * Keeps accounts as untyped Gson JsonObject trees alongside a source type string.
 */
package com.calrovo.galvovan.network.benefits.model

import com.google.gson.JsonObject

data class ArcadeAccountBalanceResponse(
    val accounts: List<JsonObject>,
    val sourceType: String
)
