package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

/**
 * Gson ignores Kotlin nullability, so data can still be null at runtime.
 */
data class OdinBody<T>(
    @SerializedName("data") val data: T,
    val errors: List<OdinError>?
) {
}
