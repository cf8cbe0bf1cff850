@file:JvmName("GalvovanRallyRewardsKt")

package com.calrovo.galvovan.rallyrewards.presentation

import com.calrovo.galvovan.rallyrewards.presentation.di.rallyRewardsModule
import com.calrovo.galvovan.rewards.interactor.di.rewardsInteractorModule

/**
 * Both modules as one list, so init can unload and reload them together.
 */
val rewardsModules = rallyRewardsModule + rewardsInteractorModule
