/*
 * Carries one non-null success flag, which alone decides data class equality.
 */
package com.calrovo.galvovan.network.user.model

data class PostActionResponse(
    val success: Boolean,
)
