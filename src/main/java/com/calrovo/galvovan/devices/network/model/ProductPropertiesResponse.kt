package com.calrovo.galvovan.devices.network.model

/**
 * One named property of the product settings.
 */
data class ProductPropertiesResponse(
    val name: String,
    val value: String?
)
