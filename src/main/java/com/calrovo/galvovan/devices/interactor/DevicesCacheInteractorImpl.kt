/*
 * Drops cached tracker lists through the shared invalidateCache helper, running each call inside
 * withInteractorContext.
 */
package com.calrovo.galvovan.devices.interactor

import com.calrovo.galvovan.common.ext.toLowerCaseLocalized
import com.calrovo.galvovan.common.interactor.Interactor
import com.calrovo.galvovan.common.interactor.invalidateCache
import com.calrovo.galvovan.common.interactor.withInteractorContext

class DevicesCacheInteractorImpl : DevicesCacheInteractor, Interactor {

    /**
     * The key takes no arguments, so this clears the one connected-tracker list entry.
     */
    override suspend fun invalidateConnectedTrackerListCache() = withInteractorContext {
        invalidateCache(ConnectedTrackerListCacheKey())
    }

    override suspend fun invalidateTrackerListOfDataTypeCache(
        dataType: String
    ) = withInteractorContext {
        // Builds the key from the data type after toLowerCaseLocalized, not from the raw string.
        invalidateCache(
            TrackerListOfDataTypeCacheKey(dataType.toLowerCaseLocalized())
            )
    }
}
