package com.calrovo.galvovan.choicerewards

import android.os.Looper
import android.view.View
import com.calrovo.galvovan.bundle.RewardsEntryHarness
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.google.android.material.tabs.TabLayout
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The choice marketplace's Health tab once the member has enrolled (flow 0 against the backend
 * stand-in) lists the health accounts the catalogue offers.
 * The screen is as wide as the harness lays the window out (1080): with Robolectric's default
 * 320-wide screen the looper's own layout passes and the harness's alternate widths, and the
 * marketplace pager's smooth scroll to a tab overshoots to the next page and never settles.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1080dp-h4000dp")
class ChoiceCatalogueTest {
    private val app = RewardsEntryHarness()

    @After
    fun tearDown() = app.stop()

    /** Waits with the looper's clock running, so the pager's smooth scroll and the loaders move on. */
    private fun waitRunning(until: () -> Boolean) = app.waitFor {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        until()
    }

    @Test
    fun theHealthTabListsTheHealthAccounts() {
        app.start()
        app.activity.findViewById<View>(R.id.enrollment_primary_cta_btn)!!.performClick()
        assertTrue(app.screens().toString(), waitRunning { "ForYouLandingFragment" in app.screens() })

        app.activity.findViewById<TabLayout>(R.id.rewards_marketplace_tab_layout)!!.getTabAt(2)!!.customView!!.performClick()
        assertTrue(app.screens().toString(), waitRunning { "HealthAccountsLandingFragment" in app.screens() })
        assertTrue(app.texts().toString(), waitRunning { "Health savings account" in app.texts() })
    }
}
