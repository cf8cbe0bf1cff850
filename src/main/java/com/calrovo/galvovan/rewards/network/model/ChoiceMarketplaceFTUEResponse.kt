/*
 * Text read from the ftue keys nested in the marketplace response: header, body, CTA and
 * how-it-works copy, each nullable because any key may be absent.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class ChoiceMarketplaceFTUEResponse(
    @SerializedName("ftueHeader")
    val ftueHeader: String?,
    @SerializedName("ftueBody")
    val ftueBody: String?,
    @SerializedName("ftueCTA")
    val ftueCTA: String?,
    @SerializedName("ftueHowDoesItWork")
    val ftueHowDoesItWork: String?
)
