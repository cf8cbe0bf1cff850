package com.selrilor.trackermanager.sdk

import android.content.Context
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters

/**
 * The periodic "BackgroundSync" work that EdgTrackerManagerSdkModule.scheduleWork enqueues. Each
 * run is logged with its attempt count; the tracker data itself is synced by the JS side.
 */
class BackgroundSyncWorker(context: Context, workerParams: WorkerParameters) :
  Worker(context, workerParams) {

  override fun doWork(): Result {
    Log.d("EdgTrackerManagerSdk", "BackgroundSync run, attempt " + runAttemptCount)
    return Result.success()
  }
}
