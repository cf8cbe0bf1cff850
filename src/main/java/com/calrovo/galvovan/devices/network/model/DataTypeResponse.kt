/*
 * Describes one data type by its id, display name, description and logo URL.
 */
package com.calrovo.galvovan.devices.network.model

data class DataTypeResponse(
  val id: String,
  val displayName: String,
  val description: String,
  val logoUrl: String
)
