package com.calrovo.galvovan.sharedpreferences.di

import android.content.Context
import com.google.gson.Gson
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.sharedpreferences.ChallengesOnboardingPref
import com.calrovo.galvovan.sharedpreferences.ChallengesUserStatePref
import com.calrovo.galvovan.sharedpreferences.CorrelationIdsPref
import com.calrovo.galvovan.sharedpreferences.CryptoKeyPref
import com.calrovo.galvovan.sharedpreferences.DebugOptionsPref
import com.calrovo.galvovan.sharedpreferences.DevicesPref
import com.calrovo.galvovan.sharedpreferences.IsNewBottomNavEnabledPref
import com.calrovo.galvovan.sharedpreferences.IsNotificationsInTestModePref
import com.calrovo.galvovan.sharedpreferences.LocalNotificationsPref
import com.calrovo.galvovan.sharedpreferences.LocalePref
import com.calrovo.galvovan.sharedpreferences.PlanInfoPref
import com.calrovo.galvovan.sharedpreferences.RallyLabsPersistentPref
import com.calrovo.galvovan.sharedpreferences.ReactNativeBridgePropertiesPref
import com.calrovo.galvovan.sharedpreferences.SoftBlockShowPref
import com.calrovo.galvovan.sharedpreferences.SurveyPref
import com.calrovo.galvovan.sharedpreferences.TierExperiencePref
import com.calrovo.galvovan.sharedpreferences.UserLocationPref
import com.calrovo.galvovan.sharedpreferences.core.CryptoKeyHelper
import com.calrovo.galvovan.sharedpreferences.core.CryptoKeyHelperImpl
import com.calrovo.galvovan.sharedpreferences.core.CryptoProvider
import com.calrovo.galvovan.sharedpreferences.core.CryptoProviderImpl
import com.calrovo.galvovan.sharedpreferences.core.GsonPreferenceSerializer
import com.calrovo.galvovan.sharedpreferences.core.PreferenceSerializer
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Koin resolves get() when an instance is first requested, so declaration order here does not
 * matter; each single is created once and shared.
 */
val sharedPreferencesModule = module {
    single { TierExperiencePref(get()) }

    single { PlanInfoPref(get(), get()) }

    // Default (unqualified) preferences file
    single {
        // Plain get() for SharedPreferences resolves to this file; the challenges file below is
        // reachable only through its qualifier.
        androidContext().getSharedPreferences(
            "Galvovan_Pref",
            Context.MODE_PRIVATE,
        )
    }

    single { CryptoKeyPref(get(), get()) }

    // The key is read from CryptoKeyPref once, when this provider is first created; later changes
    // to that pref are not seen by this instance.
    single<CryptoProvider> { CryptoProviderImpl(get<CryptoKeyPref>().get()) }

    single<CryptoKeyHelper> { CryptoKeyHelperImpl(androidContext(), "galvovan_crypto_cert") }

    single<PreferenceSerializer> { GsonPreferenceSerializer(Gson()) }

    single { CorrelationIdsPref(get(), get()) }

    single { ChallengesOnboardingPref(get()) }

    single { SurveyPref(get()) }

    single { SoftBlockShowPref(get()) }

    single { DevicesPref(get()) }

    single { UserLocationPref(get(), get()) }

    // AppInfo is not declared in this module, so another loaded module must provide it.
    single { IsNewBottomNavEnabledPref(get(), get<AppInfo>()) }

    single { ReactNativeBridgePropertiesPref(get()) }

    single { RallyLabsPersistentPref(get()) }

    single { DebugOptionsPref() }

    single { LocalNotificationsPref(get(), get()) }

    single { IsNotificationsInTestModePref(get()) }

    single(named("Galvovan_Challenges_Pref")) {
        androidContext().getSharedPreferences(
            "Galvovan_Challenges_Pref",
            Context.MODE_PRIVATE,
        )
    }

    single { LocalePref(get()) }

    // The first argument must be the named file; an unqualified get() would pass the default
    // preferences file.
    single { ChallengesUserStatePref(get(named("Galvovan_Challenges_Pref")), get()) }
}
