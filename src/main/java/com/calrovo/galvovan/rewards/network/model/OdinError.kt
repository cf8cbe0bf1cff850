package com.calrovo.galvovan.rewards.network.model

/**
 * One error of a graphql (odin) answer.
 */
data class OdinError(
    val message: String?
)
