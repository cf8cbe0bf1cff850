package com.calrovo.galvovan.rewards.network.model

/**
 * The query text is fixed once, at construction, from both enum values.
 */
data class PORewardsBalanceRequest(
    private val balanceCardType: PORewardsBalanceCardType,
    private val contentCardType: PORewardsBalanceContentType
) : OdinQueryRequest(
    query = generateBalanceQueryString(
        balanceCardType = balanceCardType,
        contentCardType = contentCardType
    )
)
