/*
 * Holds a nullable list of daily heart-rate data and a nullable error message.
 */
package com.calrovo.galvovan.googlefit.client

import com.calrovo.galvovan.common.model.DailyHeartRateData

public data class GoogleFitHeartRateQueryResult(
    val list: List<DailyHeartRateData>?,
    val errorMessage: String?,
)
