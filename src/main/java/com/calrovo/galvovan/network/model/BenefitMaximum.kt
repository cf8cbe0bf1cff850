/*
 * Groups benefit amounts by network tier, and any of the lists may be empty.
 */
package com.calrovo.galvovan.network.model

data class BenefitMaximum(
    val inNetwork: List<BenefitAmount>,
    val outOfNetwork: List<BenefitAmount>,
    val tier1: List<BenefitAmount>
)
