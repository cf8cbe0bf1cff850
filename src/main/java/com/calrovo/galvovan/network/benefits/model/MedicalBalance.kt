/*
 * Wraps one Money amount, youMayOweAmount, which may be null, so readers must check it.
 */
package com.calrovo.galvovan.network.benefits.model

data class MedicalBalance(
    val youMayOweAmount: Money?
)
