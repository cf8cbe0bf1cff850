/*
 * Holds everything the marketplace screen shows for one entry as an immutable value with no logic
 * of its own. Each show-prefixed flag defaults to false, so its label stays hidden unless the
 * caller turns it on. Most text fields default to null. The counters remainingCoins and
 * remainingCoinsPercentage default to 0.
 */
package com.calrovo.galvovan.marketplace.presentation.ext

import java.time.LocalDateTime

/**
 * requiredCoins, imgUrlMedium, legalTermsUrl and legalText have no default, so callers must pass
 * them even when null. Equality and copy cover every constructor property, so entries sharing an
 * id but differing in any flag are unequal, and copy changes one field while keeping the rest.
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
    val numberOfExchangesLeftForUser: Int,
    val discountCode: String? = null,
    val redemptionHistoryFulfillmentUrl: String? = null,
    val displayDataFulfillmentUrl: String? = null,
    val redeemedExpirationDate: String? = null,
    val activityTypeUIText: String? = null,
    val activityCtaLink: String? = null,
    val activityCtaText: String? = null,
    val canParticipate: Boolean,
    val daysLeftToExpiration: Int? = null,
    val legalTermsUrl: String?,
    val legalText: String?,
    val endDate: LocalDateTime? = null,
    val showActivityRewardExpirationLabel: Boolean = false,
    val activityRewardExpirationLabelText: String? = null,
    val activityRewardExpirationContentDescription: String? = null,
    val coinInsufficientCardContentDescription: String? = null
)
