/*
 * Holds one-time setup state for the stride module and registers its Koin module when init runs.
 */
package com.calrovo.galvovan.stride.presentation

import com.calrovo.galvovan.stride.presentation.di.strideModule

import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules

object GalvovanStride {
    var isUhc: Boolean = false
        private set
    private var initialized = false

    fun init(
        isUhc: Boolean,
    ) {
        // A second call throws, so isUhc can only be set once per process.
        if (initialized) {
            throw RuntimeException("GalvovanStride has already been initialized")
        }
        initialized = true
        this.isUhc = isUhc
        // Unloading first means the module's definitions are loaded fresh each time.
        unloadKoinModules(strideModule)
        loadKoinModules(strideModule)
    }
}
