/*
 * Closed set of benefit card shapes, each a data class holding display strings and a
 * BenefitStatus. Every shape except OTC also holds a click callback. Because the class is sealed,
 * a when over UCardBenefit can be exhaustive without an else branch.
 */
package com.calrovo.galvovan.ucard.presentation.hub

sealed class UCardBenefit {
    data class OTC(
        val title: String,
        val status: BenefitStatus,
        private val availableBalanceLabel: String,
        val availableBalanceAmount: String,
        val showExpiredLabel: Boolean,
        val expirationLabelContentDescription: String,
        val dateLabel: String
    ) : UCardBenefit()

    /**
     * ctaClicked takes a BenefitStatus, so the handler can branch on the card's progress.
     */
    data class RenewRewards(
        val title: String,
        val status: BenefitStatus,
        val availableBalanceAmount: String,
        private val description: String,
        val ctaLabel: String,
        val ctaClicked: (BenefitStatus) -> Unit
    ) : UCardBenefit()

    data class HouseCall(
        val title: String,
        val status: BenefitStatus,
        val availableBalanceAmount: String,
        val description: String,
        private val ctaLabel: String,
        private val ctaClicked: () -> Unit
    ) : UCardBenefit()

    data class GroceryDiscounts(
        val title: String,
        val status: BenefitStatus,
        val description: String,
        val amount: String,
        val offerLabel: String,
        val ctaLabel: String,
        val ctaClicked: () -> Unit
    ) : UCardBenefit()
}
