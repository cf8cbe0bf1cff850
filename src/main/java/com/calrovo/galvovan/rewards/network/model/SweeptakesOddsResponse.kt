/*
 * Wraps the odds for a sweepstake, read as text from the JSON field named odds.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class SweeptakesOddsResponse(@SerializedName("odds") val odds: String)
