/*
 * Gson model that wraps nullable pre-effective content, so callers must handle its absence.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class CardContentResponse(@SerializedName("preEffective") val preEffective: PreEffectiveResponse?)
