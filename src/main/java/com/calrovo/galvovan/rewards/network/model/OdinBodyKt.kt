@file:JvmName("OdinBodyKt")

package com.calrovo.galvovan.rewards.network.model

import retrofit2.Response

/**
 * True for any error body, or for a parsed body with a non-empty errors list; a null errors list
 * counts as no errors.
 */
fun <T> Response<OdinBody<T>>.hasErrors() =
    errorBody() != null || body()?.errors?.isNotEmpty() == true
