/*
 * Names the three auction listings that an auctions header can describe.
 */
package com.calrovo.galvovan.rewards.common.ui.model

enum class AuctionsType {
  SPECIAL, AVAILABLE, COMPLETED
}
