package com.calrovo.galvovan.rewards.network.model

/**
 * Body of a graphql (odin) request: the query text.
 */
open class OdinQueryRequest(
    val query: String
)
