/*
 * Holds the message, call-to-action label and URL shown for one of three reward types.
 */
package com.calrovo.galvovan.rallyrewards.presentation.common

data class RallyRewardsWebViewContent(
    val message: String,
    val cta: String,
    val url: String
) {

    enum class Type {
        AUCTIONS,
        DONATIONS,
        DIRECT_EXCHANGE
    }
}
