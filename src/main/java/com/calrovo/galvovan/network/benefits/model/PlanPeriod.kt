/*
 * Holds a plan period's status as a single non-null string.
 */
package com.calrovo.galvovan.network.benefits.model

data class PlanPeriod(
    val status: String
)
