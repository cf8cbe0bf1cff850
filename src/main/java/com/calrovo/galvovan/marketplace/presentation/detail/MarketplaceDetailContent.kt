/*
 * Holds the state of a marketplace item detail screen as ready-made display texts, optional nested
 * content and separate show flags. Every property has a default of null or false, so a default
 * instance is invisible, has no texts and has every section hidden. As a data class, its generated
 * copy() can change a few properties at once and keep the rest.
 */
package com.calrovo.galvovan.marketplace.presentation.detail

import android.text.SpannableString
import com.calrovo.galvovan.marketplace.presentation.ext.MarketplaceContent
import com.calrovo.galvovan.rewards.common.ui.view.MiniBalanceWidgetContent

/**
 * Each show flag is set on its own. Nothing here ties it to its text, so showLegalText can be true
 * while legalText is null, or false while legalText is set.
 */
data class MarketplaceDetailContent(
    val isVisible: Boolean = false,
    val miniBalanceWidgetContent: MiniBalanceWidgetContent? = null,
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
    val yourOverviewContentDescription: String? = null,
)
