/*
 * Holds one optional Money amount, which is null when the amount is absent.
 */
package com.calrovo.galvovan.network.model

data class MedicalBalance(
    val youMayOweAmount: Money?
)
