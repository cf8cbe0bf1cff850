/*
 * Exposes to React Native a multiply call and calls that schedule or cancel a periodic background
 * sync job through WorkManager, and logs host resume and pause. The constructor registers the
 * module as a lifecycle listener, which is what makes those host callbacks arrive. Scheduling and
 * cancelling share the name and tag "BackgroundSync", so a new schedule replaces the earlier one
 * and cancel stops it.
 */
package com.selrilor.trackermanager.sdk

import android.util.Log
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import java.util.concurrent.TimeUnit

class EdgTrackerManagerSdkModule(reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext),LifecycleEventListener    {

  init {
    reactContext.addLifecycleEventListener(this)
  }

  /**
   * JavaScript reaches this module under this name.
   */
  override fun getName(): String {
    return NAME
  }

  @ReactMethod
  fun multiply(a: Double, b: Double, promise: Promise) {
    promise.resolve(a * b)
  }

  override fun onHostResume() {
    Log.d("EdgTrackerManagerSdk", "onHostResume called")
  }

  override fun onHostPause() {
    Log.d("EdgTrackerManagerSdk", "onHostPause called")
  }

  override fun onHostDestroy() {
    // No-op
  }

  @ReactMethod
  fun scheduleWork(interval: Int) {

    // The interval is read as minutes, and WorkManager raises periods below its minimum, so 5 runs
    // every 15 minutes.
    val syncWorkRequest: PeriodicWorkRequest = PeriodicWorkRequest.Builder(BackgroundSyncWorker::class.java, interval.toLong(), TimeUnit.MINUTES)
      .addTag("BackgroundSync")
      .build()

    val workManager = WorkManager.getInstance(reactApplicationContext)
    workManager.enqueueUniquePeriodicWork(
      "BackgroundSync",
      ExistingPeriodicWorkPolicy.REPLACE,
      syncWorkRequest
    )
    Log.d("EdgTrackerManagerSdk", "Work-manager scheduled.!")
    Log.d("Time::::", interval.toString())
  }

  @ReactMethod
  fun cancelWork() {
    val workManager = WorkManager.getInstance(reactApplicationContext)
    workManager.cancelAllWorkByTag("BackgroundSync")
    Log.d("EdgTrackerManagerSdk", "Work-manager cancelled.!")
  }


  companion object {
    const val NAME = "EdgTrackerManagerSdk"
  }
}
