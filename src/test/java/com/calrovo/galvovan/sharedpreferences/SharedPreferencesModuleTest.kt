/*
 * Replaces the Koin context with one built from the common and preferences modules plus a fixed
 * AppInfo factory. Settings are then written and read through the preference objects those modules
 * provide. Each test checks a default, writes a value, and reads it back directly or as the first
 * value of its flow.
 */
package com.calrovo.galvovan.sharedpreferences

import org.robolectric.RuntimeEnvironment
import com.calrovo.galvovan.common.di.commonModule
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.sharedpreferences.di.sharedPreferencesModule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

/**
 * The preferences as the app's own Koin module builds them, over the app's DataStore file.
 */
@RunWith(RobolectricTestRunner::class)
class SharedPreferencesModuleTest {

    @Before
    fun setUp() {
        stopKoin() // the one MainApplication started
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(
                commonModule + sharedPreferencesModule +
                    module { factory<AppInfo> { AppInfo("com.mobile.uhc", "Rewards", "1.0", 1) } }
            )
        }
    }

    @After
    fun tearDown() {
        // Clears the global context this test built, so whatever runs next starts without it.
        stopKoin()
    }

    @Test
    fun aStoredSettingIsReadBackAndWatched() = runBlocking {
        val settings = GlobalContext.get().get<SettingsPref>()
        // True before any write; after set(false), both the direct read and the flow's first value
        // report false.
        assertTrue(settings.pushNotificationsOn.get())

        settings.pushNotificationsOn.set(false)

        assertFalse(settings.pushNotificationsOn.get())
        assertFalse(settings.pushNotificationsOn.getFlow().first())
    }

    @Test
    fun rewardsFirstRunModalIsRememberedOnce() = runBlocking {
        val rewards = GlobalContext.get().get<RewardsPref>()
        // False by default; setShownFTUEModal writes this same preference, which its flow then
        // reports as true.
        assertFalse(rewards.shownChoiceRewardsFTUEModal.get())

        rewards.setShownFTUEModal(true)

        assertEquals(true, rewards.shownChoiceRewardsFTUEModal.getFlow().first())
    }
}
