/*
 * Immutable value whose equality and copy cover all fields; payer, recordType, lineOfBusiness and
 * isWaived are required, and every other field is nullable.
 */
package com.calrovo.galvovan.network.user.model

data class PlanDetails(
    val payer: String,
    val recordType: String,
    val lineOfBusiness: String,
    val rallyProductId: String?,
    val isWaived: Boolean,
    val fpcSupported: Boolean?,
    val planId: String?,
    val groupNumber: String?,
    val planName: String?,
    val networkCode: String?,
    val networkName: String?,
    val directPayerLink: String?,
    val internalPlanId: String?,
    val carrier: String?,
)
