/*
 * Registers a Koin module that builds TrackerManagerHolderViewModel, which has no dependencies,
 * through Koin's viewModel definition.
 */
package com.calrovo.galvovan.trackermanagerbridge.presentation.di

import com.calrovo.galvovan.trackermanagerbridge.presentation.TrackerManagerHolderViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val trackerManagerBridgePresentationModule = module {
    viewModel { TrackerManagerHolderViewModel() }
}
