/*
 * Holds three strings: a header, a presented-by line and a client.
 */
package com.calrovo.galvovan.network.model

data class SpecialRewardsResponse(
        val header: String,
        val presentedBy: String,
        val client: String
)
