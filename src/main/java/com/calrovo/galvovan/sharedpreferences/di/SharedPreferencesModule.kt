/*
 * Wires persisted app preferences into dependency injection. Two Preferences DataStores are
 * declared as Context extension properties, and each is seeded from a SharedPreferences file of
 * the same name on first access. The Koin module below exposes these stores as singletons, along
 * with SharedPreferences, a serializer and many preference and config types. Most bindings pass
 * the Koin scope and call parameters to definition or factory functions. Others call constructors
 * directly and fill each argument with get() by its declared type. Singletons are built lazily on
 * first resolution, so any setup inside a definition runs at most once.
 */
package com.calrovo.galvovan.sharedpreferences.di

import android.content.Context
import android.content.SharedPreferences
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import com.calrovo.galvovan.common.model.ActivitiesConfig
import com.calrovo.galvovan.common.model.BrandingConfig
import com.calrovo.galvovan.common.model.SettingsConfig
import com.calrovo.galvovan.sharedpreferences.AbTestPref
import com.calrovo.galvovan.sharedpreferences.ActivitiesPref
import com.calrovo.galvovan.sharedpreferences.AppWidgetPref
import com.calrovo.galvovan.sharedpreferences.BackgroundSyncFeatureFlagsDebugModePref
import com.calrovo.galvovan.sharedpreferences.BrandingPref
import com.calrovo.galvovan.sharedpreferences.ChallengesOnboardingPref
import com.calrovo.galvovan.sharedpreferences.ChallengesUserStatePref
import com.calrovo.galvovan.sharedpreferences.CommunitiesPref
import com.calrovo.galvovan.sharedpreferences.CorrelationIdsPref
import com.calrovo.galvovan.sharedpreferences.DevicesPref
import com.calrovo.galvovan.sharedpreferences.DynamicFaqFeatureFlagDebugModePref
import com.calrovo.galvovan.sharedpreferences.FeatureFlagsMemoryPref
import com.calrovo.galvovan.sharedpreferences.FtuePref
import com.calrovo.galvovan.sharedpreferences.GeneralReminderNotificationDebugModePref
import com.calrovo.galvovan.sharedpreferences.HealthProfilePref
import com.calrovo.galvovan.sharedpreferences.LocalePref
import com.calrovo.galvovan.sharedpreferences.PullToRefreshHelpInfoFlagPref
import com.calrovo.galvovan.sharedpreferences.RallyLabsPersistentPref
import com.calrovo.galvovan.sharedpreferences.ReactNativeBridgePropertiesPref
import com.calrovo.galvovan.sharedpreferences.ReminderNotificationsPref
import com.calrovo.galvovan.sharedpreferences.RewardsFeatureFlagsDebugModePref
import com.calrovo.galvovan.sharedpreferences.RewardsPref
import com.calrovo.galvovan.sharedpreferences.SettingsPref
import com.calrovo.galvovan.sharedpreferences.SoftBlockPref
import com.calrovo.galvovan.sharedpreferences.TopPicksPref
import com.calrovo.galvovan.sharedpreferences.UserLocationPref
import com.calrovo.galvovan.sharedpreferences.core.PreferenceSerializer
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The preferencesDataStore delegate keeps one DataStore per process for this file name, and
 * DataStore fails if a second active instance opens the same file, so this property must stay the
 * single way to reach it. The migration runs before the first read: it copies the keys of the
 * same-named SharedPreferences file into the store and removes them from that file.
 */
val Context.galvovanPref: DataStore<Preferences> by preferencesDataStore(
    "Galvovan_Pref",
    produceMigrations = { context ->
        listOf(
            SharedPreferencesMigration(context, "Galvovan_Pref")
        )
    }
)

/**
 * Using a separate file name keeps Challenges keys out of the main store. The same one-time
 * migration applies, but only to its own same-named SharedPreferences file.
 */
val Context.galvovanChallengesPref: DataStore<Preferences> by preferencesDataStore(
    "Galvovan_Challenges_Pref",
    produceMigrations = { context ->
        listOf(
            SharedPreferencesMigration(context, "Galvovan_Challenges_Pref")
        )
    }
)

/**
 * Koin Module providing the preferences, data stores and preference-backed configs.
 *
 * The Challenges data store and shared preferences are registered under their own qualifier; a
 * plain get() resolves the default ones.
 */
val sharedPreferencesModule: Module = module {
    single<DataStore<Preferences>> { androidContext().applicationContext.galvovanPref }
    // The qualifier text equals the file name, but Koin matches it only against named() strings at
    // injection sites, so those strings must change together with this one.
    single<DataStore<Preferences>>(named("Galvovan_Challenges_Pref")) {
        androidContext().applicationContext.galvovanChallengesPref
    }
    // it is the ParametersHolder of the resolving call, passed on unchanged. Because this is a
    // single, only the parameters of the first resolution ever reach the definition.
    single<SharedPreferences> { GalvovanPrefDefinition(this, it) }
    single<SharedPreferences>(named("Galvovan_Challenges_Pref")) { ChallengesPrefDefinition(this, it) }
    single<PreferenceSerializer> { PreferenceSerializerDefinition(this, it) }

    single<AbTestPref> { AbTestPrefFactory(this, it) }
    single<ChallengesUserStatePref> { ChallengesUserStatePrefDefinition(this, it) }
    single<CorrelationIdsPref> { CorrelationIdsPrefDefinition(this, it) }
    single<ChallengesOnboardingPref> { ChallengesOnboardingPrefDefinition(this, it) }
    // Each get() is resolved by the type of its constructor parameter, so the two arguments can be
    // different bindings.
    single<SoftBlockPref> { SoftBlockPref(get(), get()) }
    single<DevicesPref> { DevicesPref(get()) }
    single<UserLocationPref> { UserLocationPref(get(), get()) }
    single<ReactNativeBridgePropertiesPref> {
        // The stale-key cleanup runs on the default SharedPreferences before the instance exists.
        // It runs once, when this singleton is first resolved, and never if nothing injects
        // ReactNativeBridgePropertiesPref.
        ReactNativeBridgePropertiesPref.removeOldPreferences(get<SharedPreferences>())
        ReactNativeBridgePropertiesPref()
    }
    single<RallyLabsPersistentPref> { RallyLabsPersistentPref(get()) }
    single<RewardsFeatureFlagsDebugModePref> { RewardsFeatureFlagsDebugModePref(get()) }
    single<BackgroundSyncFeatureFlagsDebugModePref> { BackgroundSyncFeatureFlagsDebugModePref(get()) }
    single<DynamicFaqFeatureFlagDebugModePref> { DynamicFaqFeatureFlagDebugModePref(get()) }
    single<ReminderNotificationsPref> { ReminderNotificationsPref(get(), get()) }
    single<GeneralReminderNotificationDebugModePref> { GeneralReminderNotificationDebugModePref(get(), get()) }
    // From here to the end, each binding is built by a factory function given the scope and
    // parameters. Construction details, including any further get() calls, live in those
    // functions.
    single<LocalePref> { LocalePrefFactory(this, it) }
    single<CommunitiesPref> { CommunitiesPrefFactory(this, it) }
    single<FtuePref> { FtuePrefFactory(this, it) }
    single<FeatureFlagsMemoryPref> { FeatureFlagsMemoryPrefFactory(this, it) }
    single<SettingsPref> { SettingsPrefFactory(this, it) }
    single<SettingsConfig> { SettingsConfigFactory(this, it) }
    single<BrandingPref> { BrandingPrefFactory(this, it) }
    single<BrandingConfig> { BrandingConfigFactory(this, it) }
    single<ActivitiesPref> { ActivitiesPrefFactory(this, it) }
    single<ActivitiesConfig> { ActivitiesConfigFactory(this, it) }
    single<TopPicksPref> { TopPicksPrefFactory(this, it) }
    single<RewardsPref> { RewardsPrefFactory(this, it) }
    single<AppWidgetPref> { AppWidgetPrefFactory(this, it) }
    single<PullToRefreshHelpInfoFlagPref> { PullToRefreshHelpInfoFlagPrefFactory(this, it) }
    single<HealthProfilePref> { HealthProfilePrefFactory(this, it) }
}
