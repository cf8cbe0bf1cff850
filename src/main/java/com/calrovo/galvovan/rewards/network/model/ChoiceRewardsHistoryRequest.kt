package com.calrovo.galvovan.rewards.network.model

/**
 * Graphql (gateway) query for the user's choice-rewards transactions.
 */
class ChoiceRewardsHistoryRequest : OdinQueryRequest(
    query = "{userHistory}"
)
