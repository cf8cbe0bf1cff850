/*
 * Groups one award's amount, type and media with its maximum allowed and primary grand total, each
 * nullable.
 */
package com.calrovo.galvovan.network.rewards.model

import com.calrovo.galvovan.network.model.AwardMediaResponse
import java.math.BigDecimal

data class AwardEarning(
    val awardEarning: BigDecimal?,
    val awardType: AwardTypeResponse?,
    val awardMedia: AwardMediaResponse?,
    val maxAllowed: BigDecimal?,
    val primaryGrandTotal: BigDecimal?,
)
