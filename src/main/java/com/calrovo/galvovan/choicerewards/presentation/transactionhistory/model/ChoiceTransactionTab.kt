/*
 * Pairs a display title with a tab identifier; each Tabs entry holds a private integer value.
 */
package com.calrovo.galvovan.choicerewards.presentation.transactionhistory.model

data class ChoiceTransactionTab(
    val id: Tabs,
    val title: String,
) {
    enum class Tabs(private val value: Int) {
        All(0),
        GiftCards(1),
        HSAContribution(2),
        PremiumDiscount(3),
        HRAContribution(4)
    }
}
