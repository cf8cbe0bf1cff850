/*
 * Request body carrying correlation IDs; platform and product default to fixed strings, so callers
 * supply only version and IDs.
 */
package com.calrovo.galvovan.network.model

data class SupportIdRequest(
    val platform: String = "Android",
    val product: String = "Rally+",
    val version: String,
    val correlationIds: List<String>,
    val note: String? = null
)
