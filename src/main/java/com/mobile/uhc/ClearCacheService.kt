package com.mobile.uhc

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class ClearCacheService(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    /**
     * JavaScript reaches this module through this name.
     */
    override fun getName(): String {
        return "ClearCache"
    }

    @ReactMethod
    fun clearAppCache() {
        // JS calls arrive on the native modules thread, so the deletion runs there, off the main
        // thread, and is done when the call returns.
        clearCache()
    }

    private fun clearCache() {
        reactApplicationContext.cacheDir.deleteRecursively()
        // External cache may be unavailable, so a null directory is skipped.
        reactApplicationContext.externalCacheDir?.deleteRecursively()
    }

}
