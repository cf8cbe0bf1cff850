package com.calrovo.galvovan.common.model

import java.time.LocalDateTime

/**
 * Core level representation of google fit activity data
 */
data class GoogleFitActivityData(
    val type: String,
    val startTime: LocalDateTime,
    val endTime: LocalDateTime,
    val fields: List<FieldData>,
)
