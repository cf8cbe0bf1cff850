/*
 * Carries the display state of one marketplace entry as an immutable value: its identity and kind,
 * coin figures, show flags that default to false, and optional texts, dates and links that default
 * to null.
 */
package com.calrovo.galvovan.rallyrewards.presentation.marketplace.ext

import org.threeten.bp.LocalDateTime

/**
 * Nine parameters have no default and must be passed, though requiredCoins, imgUrlMedium,
 * legalTermsUrl and legalText may be null. The four private fields cannot be read from outside but
 * still count in the generated equals, hashCode and copy.
 */
data class MarketplaceContent(
    val id: String,
    val productName: String,
    val contentType: MarketplaceContentType,
    val details: String,
    val requiredCoins: Int?,
    val showCoinInsufficient: Boolean = false,
    val showRedeemedRewardDateLabel: Boolean = false,
    val showRequiredCoins: Boolean = false,
    val showCodeUsageInstructions: Boolean = false,
    val showExpirationDate: Boolean = false,
    val remainingCoins: Int = 0,
    val remainingCoinsPercentage: Int = 0,
    val imgUrlMedium: String?,
    val transactionId: String? = null,
    val redeemedRewardDateLabel: String? = null,
    val expirationDate: String? = null,
    val codeUsageInstructions: String? = null,
    val coinsSpent: Int? = null,
    val numberOfExchanges: Int? = null,
    val discountCode: String? = null,
    val redemptionHistoryFulfillmentUrl: String? = null,
    val displayDataFulfillmentUrl: String? = null,
    val redeemedExpirationDate: String? = null,
    private val activityTypeUIText: String? = null,
    private val activityCtaLink: String? = null,
    private val activityCtaText: String? = null,
    private val canParticipate: Boolean,
    val daysLeftToExpiration: Int? = null,
    val legalTermsUrl: String?,
    val legalText: String?,
    val endDate: LocalDateTime? = null,
    val showActivityRewardExpirationLabel: Boolean = false,
    val activityRewardExpirationLabelText: String? = null,
    val activityRewardExpirationContentDescription: String? = null
)
