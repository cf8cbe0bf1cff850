package com.calrovo.galvovan.rewards.network.model

/**
 * One product the card can buy.
 */
data class UCardProductResponse(
    val id: String,
    val name: String
)
