/*
 * Tells Koin how to build the Google Fit API client from the Android context and the clock,
 * activity provider and flags it resolves.
 */
package com.calrovo.galvovan.googlefit.client.di

import android.content.Context
import com.calrovo.galvovan.common.providers.ActivityProvider
import com.calrovo.galvovan.devices.common.TrackerManagerFlags
import com.calrovo.galvovan.googlefit.client.GoogleFitApiClient
import java.time.Clock
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

public val googleFitClientModule: Module = module(false) {
    // A factory builds a new client on every request rather than sharing one.
    factory<GoogleFitApiClient> {
        val context: Context = androidContext()
        val clock = get<Clock>()
        val provider = get<ActivityProvider>()
        val flags = get<TrackerManagerFlags>()
        // The arguments are resolved in a different order than the constructor takes them.
        GoogleFitApiClient(context, provider, flags, clock)
    }
}
