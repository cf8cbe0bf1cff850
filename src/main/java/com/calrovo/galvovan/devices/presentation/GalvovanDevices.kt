package com.calrovo.galvovan.devices.presentation

import com.calrovo.galvovan.devices.presentation.di.devicesModule
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules

object GalvovanDevices {

    private var initialized = false

    /**
     * Notes: isUhc means this build is for UHC. You must initialize this object first.
     */
    var isUhc = false
        private set

    /**
     * Loads the devices Koin module. May only be called once.
     */
    fun init(isUhc: Boolean) {
        // A second call throws, even with a different isUhc value.
        if (initialized) throw RuntimeException("GalvovanDevices has already been initialized")
        initialized = true
        this.isUhc = isUhc
        // Unloading first drops any registered copy of the module before it is loaded again.
        unloadKoinModules(devicesModule)
        loadKoinModules(devicesModule)
    }
}
