package com.calrovo.galvovan.sharedpreferences.di

import android.content.Context
import android.content.SharedPreferences
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import com.calrovo.galvovan.sharedpreferences.BackgroundSyncFeatureFlagsDebugModePref
import com.calrovo.galvovan.sharedpreferences.DevicesPref
import com.calrovo.galvovan.sharedpreferences.DynamicFaqFeatureFlagDebugModePref
import com.calrovo.galvovan.sharedpreferences.GeneralReminderNotificationDebugModePref
import com.calrovo.galvovan.sharedpreferences.RallyLabsPersistentPref
import com.calrovo.galvovan.sharedpreferences.ReactNativeBridgePropertiesPref
import com.calrovo.galvovan.sharedpreferences.ReminderNotificationsPref
import com.calrovo.galvovan.sharedpreferences.RewardsFeatureFlagsDebugModePref
import com.calrovo.galvovan.sharedpreferences.SoftBlockPref
import com.calrovo.galvovan.sharedpreferences.UserLocationPref
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The same name is both the DataStore file and the SharedPreferences file migrated from. Renaming
 * one side skips the migration and leaves the old values unread. Migrated keys are removed from
 * the SharedPreferences file on first access.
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
 * Must keep a name distinct from every other DataStore, since two delegates over one file conflict
 * at runtime. The same name is also the SharedPreferences source, so it must match the legacy
 * file.
 */
val Context.galvovanChallengesPref: DataStore<Preferences> by preferencesDataStore(
    "Galvovan_Challenges_Pref",
    produceMigrations = { context ->
        listOf(
            SharedPreferencesMigration(context, "Galvovan_Challenges_Pref")
        )
    }
)

val sharedPreferencesModule: Module = module {
    single<DataStore<Preferences>> {
        /*
        * DataStore preferences, bound to the application context.
        * */
        androidContext().applicationContext.galvovanPref
    }
    single<DataStore<Preferences>> {
        androidContext().applicationContext.galvovanChallengesPref
    }
    single {
        SoftBlockPref(
            dataStore = get<DataStore<Preferences>>(),
            appInfo = get(),
        )
    }
    single {
        DevicesPref(
            dataStore = get<DataStore<Preferences>>(),
        )
    }
    single {
        UserLocationPref(
            sharedPreferences = get<SharedPreferences>(),
            userData = get(),
        )
    }
    // Koin singles are created lazily, so the legacy values are cleared the first time
    // ReactNativeBridgePropertiesPref is resolved, not at module load.
    single {
        // Clear legacy values from the shared preferences before creating the pref.
        ReactNativeBridgePropertiesPref.removeOldPreferences(get<SharedPreferences>())
        ReactNativeBridgePropertiesPref()
    }
    single {
        RallyLabsPersistentPref(
            dataStore = get<DataStore<Preferences>>(),
        )
    }
    single {
        RewardsFeatureFlagsDebugModePref(
            dataStore = get<DataStore<Preferences>>(),
        )
    }
    single {
        BackgroundSyncFeatureFlagsDebugModePref(
            dataStore = get<DataStore<Preferences>>(),
        )
    }
    single {
        DynamicFaqFeatureFlagDebugModePref(
            dataStore = get<DataStore<Preferences>>(),
        )
    }
    single {
        ReminderNotificationsPref(
            dataStore = get(),
            serializer = get(),
        )
    }
    single {
        GeneralReminderNotificationDebugModePref(
            dataStore = get<DataStore<Preferences>>(),
            appInfo = get(),
        )
    }
}
