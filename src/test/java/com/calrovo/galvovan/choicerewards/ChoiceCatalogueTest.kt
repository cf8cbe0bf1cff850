package com.calrovo.galvovan.choicerewards

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import com.calrovo.galvovan.bundle.RewardsEntryHarness
import com.calrovo.galvovan.choicerewards.presentation.R as ChoiceR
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
 * The choice marketplace's tabs once the member has enrolled (flow 0 against the backend stand-in):
 * the Rewards tab lists the stand-in's gift-card brands and its filter narrows them by category,
 * the Health tab lists the health accounts the catalogue offers.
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

    /** Enrolls from the dashboard, then taps the marketplace tab at [position]. */
    private fun openMarketplaceTab(position: Int) {
        app.start()
        app.activity.findViewById<View>(R.id.enrollment_primary_cta_btn)!!.performClick()
        assertTrue(app.screens().toString(), waitRunning { "ForYouLandingFragment" in app.screens() })
        app.activity.findViewById<TabLayout>(R.id.rewards_marketplace_tab_layout)!!.getTabAt(position)!!.customView!!.performClick()
    }

    private fun checkBoxes(view: View = app.activity.window.decorView): List<CheckBox> = when {
        !view.isShown -> emptyList()
        view is CheckBox -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { checkBoxes(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theRewardsTabListsTheGiftCardsAndFiltersThemByCategory() {
        openMarketplaceTab(1)
        assertTrue(app.screens().toString(), waitRunning { "GiftCardsLandingFragment" in app.screens() })
        assertTrue(app.texts().toString(), waitRunning { app.texts().containsAll(listOf("Corner Coffee", "Paper Pages")) })

        // Only food: the bookshop's card leaves the list.
        app.activity.findViewById<View>(ChoiceR.id.gift_cards_filter_button)!!.performClick()
        assertTrue(app.screens().toString(), waitRunning { "ChoiceRewardFilterFragment" in app.screens() })
        assertTrue(app.texts().toString(), waitRunning { checkBoxes().map { it.text.toString() } == listOf("Food", "Shopping") })
        checkBoxes().first { it.text == "Food" }.performClick()
        app.activity.findViewById<View>(ChoiceR.id.apply_filters_button)!!.performClick()
        val filtered = waitRunning { "Corner Coffee" in app.texts() && "Paper Pages" !in app.texts() }
        assertTrue("${app.screens()} ${app.texts()}", filtered)
    }

    @Test
    fun theHealthTabListsTheHealthAccounts() {
        openMarketplaceTab(2)
        assertTrue(app.screens().toString(), waitRunning { "HealthAccountsLandingFragment" in app.screens() })
        assertTrue(app.texts().toString(), waitRunning { "Health savings account" in app.texts() })
    }
}
