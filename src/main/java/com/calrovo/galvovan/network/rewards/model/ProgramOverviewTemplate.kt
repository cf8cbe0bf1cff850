/*
 * Program overview settings parsed from a response; every property is nullable, so callers must
 * handle any field being absent.
 */
package com.calrovo.galvovan.network.rewards.model

data class ProgramOverviewTemplate(
    val customHeaders: CustomHeaders?,
    val customRewardType: String?,
    val description: String?,
    val displayActivityAmount: Boolean?,
    val id: String?,
    val name: String?,
    val orderType: String?,
    val partner: String?,
    val showClientLogo: Boolean?,
    val showProgressBar: Boolean?,
    val status: String?,
    val title: String?,
    val showWellnessAccount: Boolean?
)
