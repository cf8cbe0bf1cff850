/*
 * Holds process-wide UI settings that only init can write, since each setter is private. init runs
 * once per process, and after storing the values it reloads the Koin uiModule.
 */
package com.calrovo.galvovan.common.ui

import com.calrovo.galvovan.common.ui.di.uiModule
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules

object GalvovanCommonUi {
    var unauthorizedCallback: (() -> Unit)? = null
        private set

    var hasHamburgerMenu: Boolean = false
        private set

    var hamburgerMenuCallback: (() -> Unit)? = null
        private set

    private var initialized = false

    fun init(
        unauthorizedCallback: (() -> Unit)?,
        hasHamburgerMenu: Boolean,
        hamburgerMenuCallback: (() -> Unit)?
    ) {
        // A second call throws before any field changes, so the first caller's settings stay in
        // place.
        if (initialized) {
            throw RuntimeException("GalvovanCommonUi has already been initialized")
        }

        initialized = true
        this.unauthorizedCallback = unauthorizedCallback
        this.hasHamburgerMenu = hasHamburgerMenu
        this.hamburgerMenuCallback = hamburgerMenuCallback

        // Unload and reload the ui module so that a fresh copy of it is loaded.
        unloadKoinModules(uiModule)
        loadKoinModules(uiModule)
    }
}
