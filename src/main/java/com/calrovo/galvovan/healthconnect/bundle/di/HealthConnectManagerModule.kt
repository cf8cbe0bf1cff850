/*
 * Registers a Koin module that supplies one shared HealthConnectManager, built from the Android
 * context.
 */
package com.calrovo.galvovan.healthconnect.bundle.di

import com.calrovo.galvovan.healthconnect.bundle.HealthConnectManager
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val healthConnectManagerModule = module {
    // androidContext() only works if the Koin application was started with an Android context.
    single { HealthConnectManager(androidContext()) }
}
