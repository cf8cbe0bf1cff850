/*
 * Builds a text query for balance widgets and hands it to the OdinQueryRequest constructor. The
 * constructor values are used only to build that string, and the string is built once, at
 * construction.
 */
package com.calrovo.galvovan.rewards.network.model

import kotlin.text.trimIndent

/**
 * Null arguments are not skipped: a null Boolean appears as bare null and a null string appears as
 * the quoted text "null".
 */
data class PORewardsBalanceTypeRequest(
    private val showGiftCard: Boolean?,
    private val population: BalanceTypePopulation?,
    private val awardType: String?,
    private val showChoice: Boolean?,
    private val allocationType: String?,
    private val haveAccessToGiftCardGallery: Boolean?,
    private val isEmployee: Boolean?,
    private val client: String?
) : OdinQueryRequest(
    generateBalanceTypeQueryString(
        showGiftCard,
        population,
        awardType,
        showChoice,
        allocationType,
        haveAccessToGiftCardGallery,
        isEmployee,
        client
    )
)

/**
 * population is inserted through its toString.
 */
private fun generateBalanceTypeQueryString(
    showGiftCard: Boolean?,
    population: BalanceTypePopulation?,
    awardType: String?,
    showChoice: Boolean?,
    allocationType: String?,
    haveAccessToGiftCardGallery: Boolean?,
    isEmployee: Boolean?,
    client: String?
): String {
    /**
     * trimIndent removes the blank first and last lines and the shared four-space indent. The
     * query asks only for balanceCard and contentType.
     */
    return """
    {showBalanceWidgets(
    showGiftCard: $showGiftCard,
    population: "$population",
    awardType: "$awardType",
    showChoice: $showChoice,
    allocationType: "$allocationType",
    haveAccessToGiftCardGallery: $haveAccessToGiftCardGallery,
    isEmployee: $isEmployee,
    client: "$client") {
    balanceCard,
    contentType
    }
    }
  """.trimIndent()
}
