package com.calrovo.galvovan.rallyrewards.interactor

/**
 * Drops the cached program overview so the next read fetches it again.
 */
interface POCacheInteractor {
    suspend fun invalidatePOActivities()
}
