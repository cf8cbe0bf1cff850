/*
 * Holds three lists of BenefitAmount: in-network, out-of-network and tier-1.
 */
package com.calrovo.galvovan.network.benefits.model

data class BenefitMaximum(
    val inNetwork: List<BenefitAmount>,
    val outOfNetwork: List<BenefitAmount>,
    val tier1: List<BenefitAmount>
)
