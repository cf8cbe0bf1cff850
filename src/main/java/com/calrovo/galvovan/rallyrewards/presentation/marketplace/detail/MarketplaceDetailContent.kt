/*
 * Holds the text and visibility flags for a marketplace item detail screen as one immutable value,
 * with every field empty or off by default.
 */
package com.calrovo.galvovan.rallyrewards.presentation.marketplace.detail

import android.text.SpannableString
import com.calrovo.galvovan.rallyrewards.presentation.marketplace.ext.MarketplaceContent

/**
 * A no-argument instance has isVisible false, every text null and every show flag false, so it
 * describes a hidden screen with nothing to draw. The show flags are independent of the text
 * fields, and nothing here checks one against the other, so a flag can be true while the matching
 * text is null. Being a data class, changed states come from copy(), and equality compares every
 * field.
 */
data class MarketplaceDetailContent(
    val isVisible: Boolean = false,
    val coinsBalanceText: String? = null,
    val giftCardBalanceText: String? = null,
    val quantitySelections: List<String>? = null,
    val marketplaceContent: MarketplaceContent? = null,
    val insufficientCoinsNeededText: String? = null,
    val insufficientCoinsDetailText: String? = null,
    val requiredCoinsText: String? = null,
    val amountTotalText: String? = null,
    val expirationDateText: String? = null,
    val specialRewardText: String? = null,
    val activityRewardCtaButtonText: String? = null,
    val eligibilityText: String? = null,
    val eligibilityDetailText: String? = null,
    val activityRewardExpirationLabelText: String? = null,
    val activityRewardExpirationContentDescription: String? = null,
    val activityCtaLink: String? = null,
    val legalText: SpannableString? = null,
    val showContinueButton: Boolean = false,
    val showQuantitySelectorLayout: Boolean = false,
    val showQuantityText: Boolean = false,
    val showCoinProgressLayout: Boolean = false,
    val showItemRedeemBodyText: Boolean = false,
    val showItemRedeemTitleText: Boolean = false,
    val showSpecialRewardText: Boolean = false,
    val showActivityRewardLabel: Boolean = false,
    val showActivityRewardExpirationLabel: Boolean = false,
    val showActivityRewardLabelLayout: Boolean = false,
    val showActivityRewardEligibilityLayout: Boolean = false,
    val showEligibilityText: Boolean = false,
    val showEligibilityDetailText: Boolean = false,
    val showActivityRewardCtaButton: Boolean = false,
    val showLegalText: Boolean = false,
)
