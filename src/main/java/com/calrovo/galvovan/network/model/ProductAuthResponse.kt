/*
 * Holds a single non-null PlatformAuth value as the whole response body.
 */
package com.calrovo.galvovan.network.model

data class ProductAuthResponse(
    val platform: PlatformAuth
)
