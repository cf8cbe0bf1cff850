package com.calrovo.galvovan.location.interactor

import com.calrovo.galvovan.common.model.GeoCoordinates

/**
 * Suspends until a location result arrives or the attempt fails.
 */
interface LocationInteractor {
    /**
     * returns null if there is an error getting the current coordinates
     */
    suspend fun getCurrentCoordinates(): GeoCoordinates?
}
