/*
 * Sets up the analytics layer as Koin singletons, which Koin creates lazily on first request. The
 * first request for AnalyticsFacade starts the Adobe mobile SDK, configures the shared default
 * Amplitude client, and wraps both behind BasicAnalyticsFacade through one gateway per vendor. The
 * property holders, the event factory and the interaction tracker are separate singletons resolved
 * from the graph. They feed into AnalyticInteractorImpl along with the other injected
 * dependencies.
 */
package com.calrovo.galvovan.analytic.interactor.di

import com.adobe.marketing.mobile.Analytics
import com.adobe.marketing.mobile.Assurance
import com.adobe.marketing.mobile.Identity
import com.adobe.marketing.mobile.InvalidInitException
import com.adobe.marketing.mobile.Lifecycle
import com.adobe.marketing.mobile.LoggingMode
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.Signal
import com.adobe.marketing.mobile.UserProfile
import com.amplitude.api.Amplitude
import com.amplitude.api.TrackingOptions
import com.calrovo.galvovan.analytic.interactor.AnalyticInteractor
import com.calrovo.galvovan.analytic.interactor.AnalyticInteractorImpl
import com.calrovo.galvovan.analytic.interactor.R
import com.calrovo.galvovan.analytic.interactor.core.AnalyticsFacade
import com.calrovo.galvovan.analytic.interactor.core.BasicAnalyticsFacade
import com.calrovo.galvovan.analytic.interactor.core.TrackedEventFactory
import com.calrovo.galvovan.analytic.interactor.core.properties.PageNavInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.ProductAndDeviceInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.SessionInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.UserInfo
import com.calrovo.galvovan.analytic.interactor.gateway.AdobeAnalyticsGateway
import com.calrovo.galvovan.analytic.interactor.gateway.AmplitudeAnalyticsGateway
import com.calrovo.galvovan.analytic.interactor.interaction.InteractionTracker
import com.calrovo.galvovan.analytic.interactor.interaction.InteractionTrackerImpl
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.network.infrastructure.ServerEnvironment
import java.util.concurrent.TimeUnit
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val analyticInteractorModule = module {

    single<AnalyticsFacade> {
        // Init Adobe
        MobileCore.setApplication(androidApplication())
        val logLevel = if (get<AppInfo>().isProduction) {
            LoggingMode.ERROR
        } else {
            LoggingMode.VERBOSE
        }
        MobileCore.setLogLevel(logLevel)
        // Every extension must be registered before MobileCore.start. If registration throws
        // InvalidInitException, start is skipped and the stack trace is only printed. Amplitude
        // setup and facade creation still go ahead, so the facade exists even with Adobe left
        // unstarted.
        try {
            Analytics.registerExtension()
            Assurance.registerExtension()
            Lifecycle.registerExtension()
            Signal.registerExtension()
            Identity.registerExtension()
            UserProfile.registerExtension()

            // The production or staging app ID is chosen from AppInfo and applied inside the start
            // callback, not before registration.
            MobileCore.start {
                MobileCore.configureWithAppID(
                    androidApplication().getString(
                        if (get<AppInfo>().isProduction) {
                            R.string.adobe_app_id_production
                        } else {
                            R.string.adobe_app_id_staging
                        }
                    ),
                )
            }
        } catch (e: InvalidInitException) {
            e.printStackTrace()
        }

        // Init Amplitude
        with(Amplitude.getInstance()) {
            // Latitude and longitude are excluded from tracked data and location listening is
            // turned off. Events upload every 30 seconds (30000 ms, which fits in Int). A session
            // ends after 5 idle minutes (300000 ms). SDK logging is on only outside production.
            initialize(androidContext(), get<ServerEnvironment>().amplitudeKey)
                .setTrackingOptions(TrackingOptions().disableLatLng())
                .setEventUploadPeriodMillis(TimeUnit.SECONDS.toMillis(30).toInt())
                .disableLocationListening()
                .enableLogging(!get<AppInfo>().isProduction)
                .setSessionTimeoutMillis(TimeUnit.MINUTES.toMillis(5))
        }

        // The Amplitude gateway is given the same default instance configured above, so its
        // settings apply to every event it sends.
        BasicAnalyticsFacade(
            AdobeAnalyticsGateway(),
            AmplitudeAnalyticsGateway(Amplitude.getInstance(), get()),
            get()
        )
    }

    // Each get() is resolved by the constructor parameter's declared type.
    single { UserInfo(get(), get(), get()) }

    single { PageNavInfo(get()) }

    single { ProductAndDeviceInfo(get(), get()) }

    single { SessionInfo(get(), get(), get()) }

    single { TrackedEventFactory() }

    single<InteractionTracker> { InteractionTrackerImpl(get()) }

    single<AnalyticInteractor> {
        // Koin fills all eight constructor parameters by type, so each type must have exactly one
        // definition reachable from the loaded modules.
        AnalyticInteractorImpl(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
}
