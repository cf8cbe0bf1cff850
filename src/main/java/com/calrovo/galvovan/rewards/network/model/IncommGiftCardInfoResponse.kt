package com.calrovo.galvovan.rewards.network.model

import java.time.LocalDateTime

/**
 * Reloadable gift-card details of a balance.
 */
data class IncommGiftCardInfoResponse(
    val activationDate: LocalDateTime?
)
