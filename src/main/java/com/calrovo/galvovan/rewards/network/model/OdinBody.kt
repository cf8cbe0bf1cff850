/*
 * Wraps a response payload with optional errors; hasErrors treats either an error body or a
 * non-empty errors list as failure.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName
import retrofit2.Response

data class OdinBody<T>(
    @SerializedName("data") val data: T,
    val errors: List<OdinError>?
) {
}

fun <T> Response<OdinBody<T>>.hasErrors() =
    errorBody() != null || body()?.errors?.isNotEmpty() == true
