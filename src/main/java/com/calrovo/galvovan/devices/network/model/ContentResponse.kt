/*
 * Holds the partner list and the data type list from one response.
 */
package com.calrovo.galvovan.devices.network.model

data class ContentResponse(
  val partners: List<PartnerResponse>,
  val dataTypes: List<DataTypeResponse>
)
