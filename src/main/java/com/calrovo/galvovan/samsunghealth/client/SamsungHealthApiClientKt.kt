package com.calrovo.galvovan.samsunghealth.client

import android.os.Handler
import android.os.HandlerThread

import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

// Create one objects that will be used across all instances of the SamsungHealthApiClient
// HANDLER leverages the SamsungHealth thread for all Health operations
internal val HANDLER by lazy {
    // The thread must be started before its looper can back the Handler.
    HandlerThread("SamsungHealth").run {
        start()
        Handler(looper)
    }
}

// DISPATCHER serves as the shared dispatcher that all coroutines in the SamsungHealthApiClient will use
internal val DISPATCHER: HandlerDispatcher by lazy {
    // All coroutines on this dispatcher share the one SamsungHealth thread, so Health calls run
    // one at a time.
    HANDLER.asCoroutineDispatcher("SamsungHealth")
}
