package com.evdedex.infra.database

import java.util.concurrent.Executors

/**
 * The SDK's single background thread for database and file work; tasks run in order.
 */
object DataBaseExecutor {
    private val executor = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun execute(task: Runnable) {
        executor.execute(task)
    }
}
