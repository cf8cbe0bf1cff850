/*
 * Holds a reward, its description and an end timestamp; as a plain class, it compares by identity.
 */
package com.calrovo.galvovan.stride.interactor.model

import java.time.LocalDateTime

class StrideProgramOverviewDetailData(
    val reward: String,
    val description: String,
    val endDate: LocalDateTime,
)
