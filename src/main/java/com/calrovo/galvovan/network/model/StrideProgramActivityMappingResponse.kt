/*
 * Links a dash program to an activity by their ids, with nullable affiliation, client, coin
 * configuration and created and updated dates kept as strings.
 */
package com.calrovo.galvovan.network.model

data class StrideProgramActivityMappingResponse(
    val id: String,
    val dashProgramId: String,
    val activityId: String,
    val affiliation: String?,
    val client: String?,
    val coinConfig: List<StrideCoinConfigResponse>?,
    val createdDate: String?,
    val updatedDate: String?,
)
