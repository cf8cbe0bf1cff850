/*
 * Carries the sweepstakes odds as plain text, not as a number.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class SweeptakesOddsResponse constructor(
    @SerializedName("odds") val odds: String
)
