/*
 * Holds an award amount with its type, media and allowed maximum, each of which may be null.
 */
package com.calrovo.galvovan.network.model

data class AwardEarning(
    val awardEarning: Double?,
    val awardType: AwardTypeResponse?,
    val awardMedia: AwardMediaResponse?,
    val maxAllowed: Double?
)
