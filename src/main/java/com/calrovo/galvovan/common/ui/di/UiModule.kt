/*
 * Koin module for UI helpers. The vibrator and accessibility managers are shared singletons. Each
 * request for the connectivity status provider builds a new instance, with its dependency resolved
 * from the graph.
 */
package com.calrovo.galvovan.common.ui.di

import com.calrovo.galvovan.common.connectivity.ConnectivityStatusProvider
import com.calrovo.galvovan.common.ui.accessibility.AccessibilityManager
import com.calrovo.galvovan.common.ui.vibrator.VibratorManager
import org.koin.dsl.module

val uiModule = module {
    single { VibratorManager(get()) }
    single { AccessibilityManager(get()) }
    factory { ConnectivityStatusProvider(get()) }
}
