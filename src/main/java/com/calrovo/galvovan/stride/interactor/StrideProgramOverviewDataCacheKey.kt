package com.calrovo.galvovan.stride.interactor

import com.calrovo.galvovan.common.cache.CacheKey

/**
 * This class is used as a cache key for a ProgramOverviewData object.
 * It allows us to differentiate between two copies of the program overview
 * data from two different programs or the same program of different periods.
 *
 * programId is the id of the program
 * startDate is the start date
 */
data class StrideProgramOverviewDataCacheKey(
    private val programId: String,
    private val startDate: String,
) : CacheKey
