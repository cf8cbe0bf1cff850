package com.calrovo.galvovan.googlefit.client

import com.calrovo.galvovan.googlefit.client.di.googleFitClientModule
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules

object GalvovanGoogleFitClient {

    private var initialized = false

    /**
     * Loads the Google Fit client Koin module. May only be called once.
     */
    fun init() {
        // Any second call throws rather than reloading the module.
        if (initialized) throw RuntimeException("GalvovanGoogleFitClient has already been initialized")
        initialized = true
        // Unloaded first so an already registered copy is replaced.
        unloadKoinModules(googleFitClientModule)
        loadKoinModules(googleFitClientModule)
    }
}
