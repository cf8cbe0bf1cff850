/*
 * One-time setup that stores global flags for the rewards feature and, by default, reloads its
 * Koin modules; until init runs, isUhc stays false and the callback null.
 */
package com.calrovo.galvovan.rallyrewards.presentation

import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import com.calrovo.galvovan.rallyrewards.presentation.di.rallyRewardsModule
import com.calrovo.galvovan.rewards.interactor.di.rewardsInteractorModule

object GalvovanRallyRewards {
    private var initialized = false

    var isUhc: Boolean = false
        private set

    var rewardsLogoUrlCallback: (() -> String)? = null
        private set
    fun init(
        isUhc: Boolean,
        rewardsLogoUrlCallback: (() -> String)? = null,
        reloadKoinModules: Boolean = true
    ) {
        // A second init call throws, so setup happens once per process.
        if (initialized) {
            throw IllegalStateException("GalvovanRallyRewards has already been initialized")
        }
        initialized = true
        GalvovanRallyRewards.isUhc = isUhc
        GalvovanRallyRewards.rewardsLogoUrlCallback = rewardsLogoUrlCallback

        if (reloadKoinModules) {
            // Unloading first drops any previously loaded copies of these definitions before
            // loading them again.
            unloadKoinModules(rewardsModules)
            loadKoinModules(rewardsModules)
        }
    }
}

/**
 * Feature module plus the rewards interactor module, loaded and unloaded together.
 */
val rewardsModules = rallyRewardsModule + rewardsInteractorModule
