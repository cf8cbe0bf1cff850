/*
 * Pushes Samsung Health summary data to the server, handing onSyncError through unchanged;
 * exceptions propagate.
 */
package com.calrovo.galvovan.devices.interactor

internal class SamsungHealthSyncJob(
    private val impl: DevicesInteractorImpl,
    private val onSyncError: (suspend (errorCode: Int) -> Unit)
) {
    suspend fun run(): UnitTypeResult {
        return impl.syncSamsungHealthSummaryDataToServer(onSyncError)
    }
}
