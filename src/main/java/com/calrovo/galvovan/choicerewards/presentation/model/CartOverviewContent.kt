package com.calrovo.galvovan.choicerewards.presentation.model

/**
 * UI model for the Cart Overview screen displaying available-to-redeem balance, cart total, and remaining balance.
 *
 * @property isSuccessPage whether the screen should be displayed as a success page
 * @property availableToRedeemLabel the available to redeem label
 * @property availableToRedeemAmount the available to redeem amount
 * @property cartTotalAmount the total amount of the cart
 * @property remainingBalanceAmount the remaining balance amount
 * @property ctaText the text for the CTA button
 * @property showDisclaimer whether to show the disclaimer
 */
data class CartOverviewContent(
    val isSuccessPage: Boolean = false,
    val availableToRedeemLabel: String? = null,
    val availableToRedeemAmount: String? = null,
    val cartTotalAmount: String? = null,
    val remainingBalanceAmount: String? = null,
    val ctaText: String? = null,
    val showDisclaimer: Boolean = true,
)
