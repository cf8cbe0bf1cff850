/*
 * Registers the Firebase services Koin module only once, and a second init throws
 * RuntimeException. The module is unloaded before it is loaded, so any earlier registration is
 * cleared first.
 */
package com.galvovan.firebase.services

import com.galvovan.firebase.services.di.firebaseServiceModule

import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules

object GalvovanFirebaseServices {
    private var initialized = false

    fun init() {
        if (initialized) throw RuntimeException("GalvovanFirebaseServices has already been initialized")
        initialized = true

        unloadKoinModules(firebaseServiceModule)
        loadKoinModules(firebaseServiceModule)
    }
}
