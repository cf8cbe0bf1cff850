/*
 * Holds three optional progress meter strings, each of which may be null.
 */
package com.calrovo.galvovan.network.model

data class CustomHeaders(
    val progressMeterPrimary: String?,
    val progressMeterPrimaryBonus: String?,
    val progressMeterPrimaryTotal: String?
)
