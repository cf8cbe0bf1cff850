/*
 * Pairs a planType string with two string lists, serviceTypeCodes and options.
 */
package com.calrovo.galvovan.network.user.model

data class PlanType(
    val planType: String,
    val serviceTypeCodes: List<String>,
    val options: List<String>,
)
