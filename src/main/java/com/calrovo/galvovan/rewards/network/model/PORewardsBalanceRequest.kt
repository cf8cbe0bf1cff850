/*
 * Builds a balance query request from a card type and a content type.
 */
package com.calrovo.galvovan.rewards.network.model

/**
 * The query text is computed once, in the superclass constructor call; the private properties only
 * feed that call and data-class equality.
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

// Builds the balance query for the given card type and content service.
internal fun generateBalanceQueryString(
    balanceCardType: PORewardsBalanceCardType,
    contentCardType: PORewardsBalanceContentType
): String {
    val additionalBalanceFields = getAdditionalBalanceFields(balanceCardType)
    /**
     * For CHOICE with CHOICE this yields choiceRewardsBalance { amount, amountAvailable,
     * earnedPending, currentElection } and then content(service: Choice) with seven fields.
     */
    return """
    {${balanceCardType.getBalanceAmountType()} {
    amount,
    amountAvailable,
    $additionalBalanceFields
    }
    content(service: ${contentCardType.getContentType()}) {
    balanceHeader,
    redemptionCTAURL,
    balanceImage,
    redemptionCTACopyHasBalance,
    redemptionCTACopyHasNoBalance,
    cardActivityInfo,
    pendingCardInfo
    }
    }
  """.trimIndent()
}

private fun getAdditionalBalanceFields(balanceCardType: PORewardsBalanceCardType): String {
    // Three card types add extra fields; else covers only GIFT_CARD, which adds an empty string.
    return when (balanceCardType) {
        PORewardsBalanceCardType.U_CARD -> {
            """
            last4,
            totalUCardRewardsBalance
            """.trimIndent()
        }
        PORewardsBalanceCardType.RELOADABLE -> {
            """
            giftCardInfo {
              activationDate
            }
            """.trimIndent()
        }
        PORewardsBalanceCardType.CHOICE -> {
            """
            earnedPending,
            currentElection
            """.trimIndent()
        }
        else -> ""
    }
}
