/*
 * Holds benefit amount lists grouped as inNetwork, outOfNetwork and tier1.
 */
package com.calrovo.galvovan.network.benefits.model

data class Accumulators(
    val inNetwork: List<BenefitAmount>,
    val outOfNetwork: List<BenefitAmount>,
    val tier1: List<BenefitAmount>
)
