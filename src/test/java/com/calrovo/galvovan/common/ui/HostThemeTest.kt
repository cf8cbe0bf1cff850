package com.calrovo.galvovan.common.ui

import com.calrovo.galvovan.bundle.GalvovanRallyRewardsBundle
import com.calrovo.galvovan.bundle.RewardsEntryHarness
import com.calrovo.galvovan.common.model.ThemeType
import com.calrovo.galvovan.network.infrastructure.BackendEnvironment
import com.zaldatix.ditto.Ditto
import com.zaldatix.ditto.theme.model.DittoDesignSystem
import com.zaldatix.ditto.theme.theme
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The host's theme choice as the bundle's init installs it. Ditto keeps the first theme installed
 * in a process, so this class holds one test (each test class runs in a JVM of its own).
 */
@RunWith(RobolectricTestRunner::class)
class HostThemeTest {
    private val app = RewardsEntryHarness()

    @After
    fun tearDown() = app.stop()

    @Test
    fun theHostsThemeChoosesTheDesignSystem() {
        GalvovanRallyRewardsBundle.init(
            RuntimeEnvironment.getApplication(),
            GalvovanRallyRewardsBundle.Options(
                serverEnvironment = BackendEnvironment(app.backend.baseUrl()),
                playStoreUri = "",
                authTokenCallback = { app.backend.state().accessToken },
                analyticEventCallback = null,
                analyticTriggerCallback = null,
                unauthorizedCallback = null,
                eligibilityIdCallback = null,
                hostAppTheme = ThemeType.RALLY,
                isProduction = false,
            )
        )

        assertEquals(DittoDesignSystem.RALLY, Ditto.theme.designSystem)
    }
}
