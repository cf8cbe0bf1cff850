/*
 * Decides which benefit tiers an account summary should include.
 */
package com.calrovo.galvovan.network.model

data class AccountSummary(
    val planLevelBenefits : List<PlanLevelBenefit>,
    val copays : List<Copayment>
) {
    fun shouldIncludeBenefitTier(tier: BenefitTier): Boolean {
        // Out-of-network always passes; any other tier needs a valid benefit or copay in that
        // tier.
        return tier == BenefitTier.OUT_OF_NETWORK
            || planLevelBenefits.any { it.benefitTier == tier && it.isValid() }
            || copays.any { it.benefitTier == tier && it.isValid() }
    }
}
