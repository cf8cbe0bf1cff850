package com.calrovo.galvovan.sharedpreferences.di

import android.content.SharedPreferences
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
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
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Koin Module providing the preferences, data stores and preference-backed configs.
 *
 * The Challenges data store and shared preferences are registered under their own qualifier.
 */
val sharedPreferencesModule = module {
    single<DataStore<Preferences>> { dataStoreDefinition(get()) }
    single<DataStore<Preferences>>(named("Galvovan_Challenges_Pref")) { challengesDataStoreDefinition(get()) }

    // Declaration order does not limit dependencies. Each single is built once, on first request,
    // and its get() calls are resolved then, so a definition may depend on one declared below it.
    single<AbTestPref> { abTestPrefDefinition(get()) }
    // Every get() takes its type from the matching parameter of the definition function. A plain
    // get() always resolves the unqualified definition, so a parameter that needs the Challenges
    // store or preferences must be requested with named(...).
    single<ChallengesUserStatePref> { challengesUserStatePrefDefinition(get(), get()) }

    single<SharedPreferences> { sharedPreferencesDefinition(get()) }
    single<SharedPreferences>(named("Galvovan_Challenges_Pref")) { challengesSharedPreferencesDefinition(get()) }
    // Needs nothing from the container, so it can be created before anything else.
    single<PreferenceSerializer> { preferenceSerializerDefinition() }
    single<CorrelationIdsPref> { correlationIdsPrefDefinition(get(), get()) }

    single<ChallengesOnboardingPref> { challengesOnboardingPrefDefinition(get()) }
    single<SoftBlockPref> { softBlockPrefDefinition(get()) }
    single<DevicesPref> { devicesPrefDefinition(get()) }
    single<UserLocationPref> { userLocationPrefDefinition(get()) }
    single<ReactNativeBridgePropertiesPref> { reactNativeBridgePropertiesPrefDefinition(get()) }
    single<RallyLabsPersistentPref> { rallyLabsPersistentPrefDefinition(get()) }
    single<RewardsFeatureFlagsDebugModePref> { rewardsFeatureFlagsDebugModePrefDefinition(get()) }
    single<BackgroundSyncFeatureFlagsDebugModePref> { backgroundSyncFeatureFlagsDebugModePrefDefinition(get()) }
    single<DynamicFaqFeatureFlagDebugModePref> { dynamicFaqFeatureFlagDebugModePrefDefinition(get()) }
    single<ReminderNotificationsPref> { reminderNotificationsPrefDefinition(get()) }
    single<GeneralReminderNotificationDebugModePref> { generalReminderNotificationDebugModePrefDefinition(get()) }
    single<LocalePref> { localePrefDefinition(get(), get()) }
    single<CommunitiesPref> { communitiesPrefDefinition(get(), get()) }
    single<FtuePref> { ftuePrefDefinition(get()) }
    single<FeatureFlagsMemoryPref> { featureFlagsMemoryPrefDefinition(get(), get(), get()) }
    single<SettingsPref> { settingsPrefDefinition(get()) }
    single<SettingsConfig> { settingsConfigDefinition(get()) }
    single<BrandingPref> { brandingPrefDefinition(get()) }
    single<BrandingConfig> { brandingConfigDefinition(get()) }
    single<ActivitiesPref> { activitiesPrefDefinition(get()) }
    single<ActivitiesConfig> { activitiesConfigDefinition(get()) }
    single<TopPicksPref> { topPicksPrefDefinition(get()) }
    single<RewardsPref> { rewardsPrefDefinition(get()) }
    single<AppWidgetPref> { appWidgetPrefDefinition(get()) }
    single<PullToRefreshHelpInfoFlagPref> { pullToRefreshHelpInfoFlagPrefDefinition(get()) }
    single<HealthProfilePref> { healthProfilePrefDefinition(get()) }
}
