package com.calrovo.galvovan.network.benefits.model

data class AccountSummary(
    val planLevelBenefits: List<PlanLevelBenefit>,
    val copays: List<Copayment>
) {
    /**
     * For a given benefit tier, indicates whether the tier should be included. A tier is included if
     * there exist any valid planLevelBenefits with the correct benefit tier OR copays, with |isValid| being true and
     * the correct benefit tier.
     */
    fun shouldIncludeBenefitTier(tier: BenefitTier): Boolean = when (tier) {
        BenefitTier.OUT_OF_NETWORK -> true // out of network items are always included
        else -> (
                planLevelBenefits.any {
                    // A tier with no entries in either list, or only invalid ones, is excluded.
                    // With both lists empty, every tier except out of network is dropped.
                    it.benefitTier == tier && it.isValid()
                } || copays.any {
                    it.benefitTier == tier && it.isValid()
                })
    }
}
