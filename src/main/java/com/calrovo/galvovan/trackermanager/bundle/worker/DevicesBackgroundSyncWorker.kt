/*
 * Syncs connected devices in the background for each data type named in the work request's input
 * data, one type after another, inside a blocking coroutine on the worker thread. Each name
 * becomes a DataType that is passed to the SDK singleton's sync call. Its callbacks only log, and
 * any exception ends the run as a failed result.
 */
package com.calrovo.galvovan.trackermanager.bundle.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.calrovo.galvovan.common.ext.toUpperCaseLocalized
import com.calrovo.galvovan.trackermanager.bundle.DataType
import com.calrovo.galvovan.trackermanager.bundle.TrackerManagerSDK
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import timber.log.Timber

class DevicesBackgroundSyncWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams), KoinComponent {

    private val backgroundSyncTag = "BACKGROUND_SYNC_TAG"

    override fun doWork(): Result {
        try {
            runBlocking {
                try {
                    // Only the input data's keys are read, and their values are ignored. With no
                    // keys nothing is synced, yet both log lines still appear and the work
                    // succeeds.
                    inputData.keyValueMap.keys.let { keys ->
                        Timber.tag(backgroundSyncTag).i("Background worker STARTED")
                        // Each key is upper-cased and looked up by enum name, so "activity"
                        // selects DataType.ACTIVITY. A key matching no DataType makes valueOf
                        // throw, which skips the remaining keys and fails the work.
                        keys.forEach { dataTypeString ->
                            TrackerManagerSDK.getInstance().syncAllConnectedDevicesInBackground(
                                DataType.valueOf(dataTypeString.uppercase()),
                                onSyncStart = {
                                    Timber.tag(backgroundSyncTag)
                                        .i("%s sync started", dataTypeString)
                                },
                                onSyncError = { Timber.tag(backgroundSyncTag).i("Background worker FAILED") }
                            )
                            Timber.tag(backgroundSyncTag).i("%s sync completed", dataTypeString)
                        }
                        Timber.tag(backgroundSyncTag).i("Background worker COMPLETED")
                    }
                } catch (e: Exception) {
                    // Exceptions raised inside the coroutine are logged here and rethrown to the
                    // outer catch, which returns failure.
                    Timber.tag(backgroundSyncTag).i(e.message)
                    throw e
                }
            }
            return Result.success()
        } catch (e: Exception) {
            Timber.tag(backgroundSyncTag).i("Background worker FAILED")
            // Failure rather than retry, so WorkManager marks the request failed instead of
            // rescheduling it.
            return Result.failure()
        }
    }
}
