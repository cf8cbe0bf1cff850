/*
 * Groups non-null lists of partner and data type responses together.
 */
package com.calrovo.galvovan.network.model

data class ContentResponse(
    val partners: List<PartnerResponse>,
    val dataTypes: List<DataTypeResponse>
)
