/*
 * Keeps one process-wide holder of the application context, the database encryption service built
 * from that context, and a handler on the main looper. init must run before applicationContext or
 * getDBEncryptionService is called.
 */
package com.evdedex.infra

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.evdedex.infra.controller.DBEncryptionService

/**
 * The SDK's shared infrastructure: the application context it was initialised with, the database
 * encryption service and the main-thread poster.
 */
class Infra private constructor() {
    private val mainHandler = Handler(Looper.getMainLooper())
    private var context: Context? = null
    private var dbEncryptionService: DBEncryptionService? = null

    @Synchronized
    fun init(context: Context) {
        // Only the first init stores a context; any later call, whatever context it passes, leaves
        // it as it is.
        if (this.context == null) {
            this.context = context.applicationContext
        }
    }

    val applicationContext: Context
        get() = context ?: throw IllegalStateException("Infra is not initialized")

    /**
     * Synchronized, so two threads asking for the service at once still share one service, created
     * on first use.
     */
    @Synchronized
    fun getDBEncryptionService(): DBEncryptionService =
        dbEncryptionService ?: DBEncryptionService(applicationContext).also { dbEncryptionService = it }

    fun postOnMainThread(runnable: Runnable) {
        mainHandler.post(runnable)
    }

    companion object {
        @JvmField
        val instance = Infra()
    }
}
