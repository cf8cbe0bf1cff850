/*
 * Holds a program overview's text and display flags; every property is nullable, so readers must
 * handle each being absent.
 */
package com.calrovo.galvovan.network.model

data class ProgramOverviewTemplate (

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
    val title: String?

)
