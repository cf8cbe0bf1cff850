/*
 * Wraps exactly one non-null PlatformAuth value as its only property.
 */
package com.calrovo.galvovan.network.user.model

data class ProductAuthResponse(
    val platform: PlatformAuth
)
