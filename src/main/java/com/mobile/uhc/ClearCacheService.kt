package com.mobile.uhc

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class ClearCacheService(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    /**
     * JavaScript reaches this module through this name.
     */
    override fun getName(): String {
        return "ClearCache"
    }

    @ReactMethod
    fun clearAppCache() {
        // Main.immediate starts the job at once when already on the main thread.
        val cache = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        cache.launch {
            clearCache()
        }
    }

    private fun clearCache() {
        reactApplicationContext.cacheDir.deleteRecursively()
        // External cache may be unavailable, so a null directory is skipped.
        reactApplicationContext.externalCacheDir?.deleteRecursively()
    }

}
