package com.calrovo.galvovan.rewards.network.model

/**
 * Graphql (odin) query for the choice-rewards part of the program overview.
 */
class ProgramOverviewRequest : OdinQueryRequest(
    query = "{programOverview {choiceRewards}}"
)
