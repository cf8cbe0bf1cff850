/*
 * Koin module that wires the devices interactor and its cache interactor. DevicesInteractorImpl
 * gets sixteen dependencies from the Koin container, including the cache interactor bound here.
 * Both bindings are factories, so each request builds a fresh object.
 */
package com.calrovo.galvovan.devices.interactor.di

import android.content.Context
import com.calrovo.galvovan.analytic.interactor.AnalyticInteractor
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.model.HostAppConfiguration
import com.calrovo.galvovan.devices.common.ConfigIdProvider
import com.calrovo.galvovan.devices.common.DeviceDeepLinkProvider
import com.calrovo.galvovan.devices.common.SchemeProvider
import com.calrovo.galvovan.devices.common.TrackerManagerFlags
import com.calrovo.galvovan.devices.interactor.DevicesCacheInteractor
import com.calrovo.galvovan.devices.interactor.DevicesCacheInteractorImpl
import com.calrovo.galvovan.devices.interactor.DevicesInteractor
import com.calrovo.galvovan.devices.interactor.DevicesInteractorImpl
import com.calrovo.galvovan.devices.network.DevicesService
import com.calrovo.galvovan.googlefit.client.GoogleFitApiClient
import com.calrovo.galvovan.healthconnect.bundle.HealthConnectManager
import com.calrovo.galvovan.samsunghealth.client.SamsungHealthApiClient
import com.calrovo.galvovan.sharedpreferences.AppWidgetPref
import com.calrovo.galvovan.sharedpreferences.DevicesPref
import java.time.Clock
import org.koin.dsl.module

val devicesInteractorModule = module {
    factory<DevicesInteractor> {
        // Arguments are positional, so their order must match the DevicesInteractorImpl
        // constructor. If any requested type has no binding in a loaded module, resolution fails
        // when this factory runs.
        DevicesInteractorImpl(
            get<HostAppConfiguration>(),
            get<DevicesCacheInteractor>(),
            get<DevicesService>(),
            get<GoogleFitApiClient>(),
            get<SamsungHealthApiClient>(),
            get<HealthConnectManager>(),
            get<DeviceDeepLinkProvider>(),
            get<DevicesPref>(),
            get<ConfigIdProvider>(),
            get<Clock>(),
            get<AnalyticInteractor>(),
            get<Context>(),
            get<SchemeProvider>(),
            get<AppInfo>(),
            get<TrackerManagerFlags>(),
            get<AppWidgetPref>()
        )
    }

    factory<DevicesCacheInteractor> {
        // Because this is a factory, each DevicesInteractor gets its own cache instance, so cached
        // state is not shared between interactors.
        DevicesCacheInteractorImpl()
    }
}
