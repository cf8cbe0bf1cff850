/*
 * Request model that pairs an app version with correlation ids, where platform and product have
 * fixed defaults and note is optional.
 */
package com.calrovo.galvovan.network.support.model

data class SupportIdRequest(
    val platform: String = "Android",
    val product: String = "Rally+",
    val version: String,
    val correlationIds: List<String>,
    val note: String? = null
)
