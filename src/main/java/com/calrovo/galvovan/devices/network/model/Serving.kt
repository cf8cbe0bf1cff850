package com.calrovo.galvovan.devices.network.model

/**
 * The serving of a food entry.
 */
data class Serving(
    val quantity: String,
    val calories: Double,
    val gramsTotal: Double,
    val unitShort: String,
    val unit: String
)
