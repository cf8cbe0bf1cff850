/*
 * Holds daily activity data keyed by date, plus an error message; both fields are nullable.
 */
package com.calrovo.galvovan.googlefit.client

import com.calrovo.galvovan.common.model.DailyActivityData
import java.time.LocalDate

public data class GoogleFitQueryResult public constructor(
    val map: Map<LocalDate, DailyActivityData>?,
    val errorMessage: String?,
)
