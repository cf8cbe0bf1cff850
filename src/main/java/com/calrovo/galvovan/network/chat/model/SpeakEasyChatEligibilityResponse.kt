/*
 * Holds one string read from the JSON key eligibility into chatEligibility.
 */
package com.calrovo.galvovan.network.chat.model

import com.google.gson.annotations.SerializedName

data class SpeakEasyChatEligibilityResponse(
    @SerializedName("eligibility")
    val chatEligibility: String
)
