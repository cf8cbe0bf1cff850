/*
 * Registers the shared dependencies with Koin: each factory builds a new instance on every lookup,
 * and each single is built once and shared. Only the ActivityProvider is created when the
 * container starts; every other definition is built on first request.
 */
package com.calrovo.galvovan.common.di

import android.content.Context
import com.google.gson.GsonBuilder
import com.calrovo.galvovan.common.deeplink.InternalDeepLinkProvider
import com.calrovo.galvovan.common.ext.registerDateTimeAdapters
import com.calrovo.galvovan.common.format.NumberFormatter
import com.calrovo.galvovan.common.locale.LocaleProvider
import com.calrovo.galvovan.common.model.BottomNavVisibilityConfig
import com.calrovo.galvovan.common.model.ChatProductVisibilityConfig
import com.calrovo.galvovan.common.model.CrossCarrierConfig
import com.calrovo.galvovan.common.model.PartnerClientConfig
import com.calrovo.galvovan.common.model.ProductAuthorizationConfig
import com.calrovo.galvovan.common.model.UserData
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.providers.ActivityProvider
import com.calrovo.galvovan.common.providers.DefaultActivityProvider
import com.calrovo.galvovan.common.providers.UriParser
import com.calrovo.galvovan.common.providers.UriParserImplementation
import com.calrovo.galvovan.common.providers.UuidProvider
import com.calrovo.galvovan.common.util.AppProcessRestarter
import com.calrovo.galvovan.common.util.AppProcessRestarterImpl
import java.time.Clock
import org.koin.dsl.module

/**
 * Koin module for common dependencies.
 */
val commonModule = module(createdAtStart = false) {
    // Needs a Context bound in the container; the Resources are looked up again on each injection.
    factory { get<Context>().resources }
    // Each injection captures the default time zone in effect at that moment.
    factory { Clock.systemDefaultZone() }
    factory { LocaleProvider() }
    factory { NumberFormatter(get()) }
    factory { UuidProvider() }
    // Overrides the module's createdAtStart = false, so this provider exists as soon as Koin
    // starts.
    single<ActivityProvider>(createdAtStart = true) {
        DefaultActivityProvider(get())
    }
    single { InternalDeepLinkProvider(get()) }
    // These config singles give every consumer the same instance for the container's lifetime.
    single { UserData() }
    single { PartnerClientConfig() }
    single { CrossCarrierConfig() }
    single { ProductAuthorizationConfig() }
    single { BottomNavVisibilityConfig() }
    single { ChatProductVisibilityConfig() }
    factory<AppProcessRestarter> { AppProcessRestarterImpl(get<Context>()) }
    // Resolving this requires an AppInfo definition in the container.
    factory { (get<AppInfo>()).experienceFlavor }
    factory { GsonBuilder().registerDateTimeAdapters() }
    // Resolves the factory above, so each Gson comes from a new builder with the date-time
    // adapters registered.
    factory { get<GsonBuilder>().create() }
    factory<UriParser> { UriParserImplementation() }
}
