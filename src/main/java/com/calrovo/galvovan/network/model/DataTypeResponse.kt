/*
 * Describes one data type by id, display name, description and logo address.
 */
package com.calrovo.galvovan.network.model

data class DataTypeResponse(
    val id: String,
    val displayName: String,
    val description: String,
    val logoUrl: String
)
