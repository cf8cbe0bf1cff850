/*
 * Links an id, a program id and an activity id, with optional affiliation, client, coin
 * configuration list and date strings.
 */
package com.calrovo.galvovan.rewards.network.model

data class StrideProgramActivityMappingResponse(
    val id: String,
    val dashProgramId: String,
    val activityId: String,
    val affiliation: String?,
    val client: String?,
    val coinConfig: List<StrideCoinConfigResponse>?,
    val createdDate: String?,
    val updatedDate: String?
)
