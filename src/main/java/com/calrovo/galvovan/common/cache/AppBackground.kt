package com.calrovo.galvovan.common.cache

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.calrovo.galvovan.common.interactor.CacheExpirationPolicy

/**
 * Expiration policy that expires entries if the app was backgrounded
 * since the time the request was started
 */
object AppBackground : CacheExpirationPolicy {

    //Initialise to beginning of time
    private var lastOccurrenceMillis: Long = Long.MIN_VALUE

    init {
        val lifecycleOwner = ProcessLifecycleOwner.get()
        lifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun onAppBackground() {
                lastOccurrenceMillis = System.currentTimeMillis()
            }
        })
    }

    /**
     * An entry is expired if the app stopped at or after its request time. For example, a request
     * at 1000 with a stop at 1000 is expired. Until the first stop, Long.MIN_VALUE keeps entries
     * fresh.
     */
    override fun isEntryExpired(timestamp: Long): Boolean {
        return lastOccurrenceMillis >= timestamp
    }
}
