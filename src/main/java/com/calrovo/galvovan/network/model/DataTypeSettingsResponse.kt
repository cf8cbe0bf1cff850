/*
 * Pairs a data type with a partner, both kept as plain strings.
 */
package com.calrovo.galvovan.network.model

data class DataTypeSettingsResponse(
    val dataType: String,
    val partner: String
)
