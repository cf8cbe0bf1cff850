/*
 * Koin module creating a new LocationSettingsClient per request, given the graph's Context.
 */
package com.calrovo.galvovan.location.setting.client.di

import com.calrovo.galvovan.location.setting.client.LocationSettingsClient
import org.koin.dsl.module

val locationSettingsClientModule = module {
    factory {
        LocationSettingsClient(get())
    }
}
