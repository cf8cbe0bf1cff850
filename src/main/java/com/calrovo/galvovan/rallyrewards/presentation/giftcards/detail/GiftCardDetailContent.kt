/*
 * Carries the gift card detail screen's state in one value: which sections and errors to show,
 * both terms texts, and the amount list with its selected position.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.detail

import com.calrovo.galvovan.rallyrewards.interactor.model.BrandData

data class GiftCardDetailContent(
    val isVisible: Boolean,
    val brand: BrandData?,
    val rallyTermsAndConditionText: CharSequence,
    val vendorTermsAndConditionBody: VendorTermsBody,
    val showRallyRewardsDescription: Boolean,
    val showErrorMessage: Boolean,
    val showEmptyAmountError: Boolean = false,
    val showDenominations: Boolean,
    val showContinueButton: Boolean,
    val denominations: MutableList<String>?,
    val denominationSelected: Int
) {
    /**
     * Vendor terms are treated as one link only when isSingleLink is set.
     */
    data class VendorTermsBody(
        val text: CharSequence,
        val isSingleLink: Boolean = false
    )
}
