/*
 * Holds benefit amounts as separate in-network, out-of-network and tier-one lists.
 */
package com.calrovo.galvovan.network.model

data class Accumulators(
    val inNetwork: List<BenefitAmount>,
    val outOfNetwork: List<BenefitAmount>,
    val tier1: List<BenefitAmount>
)
