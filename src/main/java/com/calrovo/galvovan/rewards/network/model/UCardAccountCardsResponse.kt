/*
 * Gson model holding the account cards read from the JSON "cards" key.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class UCardAccountCardsResponse(
  @SerializedName("cards")
  val cards: List<AccountCardResponse>
)
