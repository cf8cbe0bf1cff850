package com.calrovo.galvovan.devices.interactor

/**
 * Drops the cached tracker lists so the next read fetches them again.
 */
interface DevicesCacheInteractor {
    suspend fun invalidateConnectedTrackerListCache()

    suspend fun invalidateTrackerListOfDataTypeCache(dataType: String)
}
