package com.calrovo.galvovan.choicerewards

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import com.calrovo.galvovan.bundle.RewardsEntryHarness
import com.calrovo.galvovan.choicerewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.R as RallyRewardsR
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.rewardsmarkeplace.RewardsMarketplaceTabAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The choice marketplace of the rewards entry (flow 0 against the backend stand-in, once the member
 * has enrolled): its gift-card tab lists the stand-in's brands and narrows them by the filter's
 * category, and its health tab lists the health-account rewards the member can elect.
 */
@RunWith(RobolectricTestRunner::class)
class ChoiceRewardsCatalogueTest {
    private val app = RewardsEntryHarness()

    @Before
    fun setUp() = app.start()

    @After
    fun tearDown() = app.stop()

    private fun <T : View> find(type: Class<T>, view: View = app.activity.window.decorView): List<T> =
        (if (type.isInstance(view) && view.isShown) listOf(type.cast(view)!!) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { find(type, view.getChildAt(it)) } else emptyList())

    /** Selects the marketplace tab titled [title], as tapping it does. */
    private fun selectTab(title: String) {
        assertTrue(app.texts().toString(), waitMoving { find(TabLayout::class.java).any { it.tabCount > 0 } })
        val tabs = find(TabLayout::class.java).first()
        val tab = (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { tab ->
            ArrayList<View>().also { tab.customView!!.findViewsWithText(it, title, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()
        }
        tab.customView!!.performClick()
        // The tap starts the pager's smooth scroll, whose animation frames the test looper does
        // not draw; the pager is settled on the page the tap chose.
        val pager = find(ViewPager2::class.java).first { it.adapter is RewardsMarketplaceTabAdapter }
        assertTrue(waitMoving { pager.currentItem == tab.position })
        pager.setCurrentItem(tab.position, false)
    }

    /** Waits for [until] while the main looper's clock moves on (the pager scrolls to a tab). */
    private fun waitMoving(until: () -> Boolean) = app.waitFor {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        until()
    }

    @Test
    fun giftCardsAreFilteredByCategoryAndHealthAccountsListed() {
        // The member enrolls first; the dashboard then opens on the marketplace.
        assertTrue(app.screens().toString(), app.waitForScreen("EnrollmentFragment"))
        assertTrue(app.waitFor { app.activity.findViewById<View>(RallyRewardsR.id.enrollment_primary_cta_btn)?.isShown == true })
        app.activity.findViewById<View>(RallyRewardsR.id.enrollment_primary_cta_btn)!!.performClick()
        // The enrollment screen holds its loading state for three seconds of the main looper's clock.
        assertTrue(app.screens().toString(), waitMoving { "RewardsMarketplaceFragment" in app.screens() })
        selectTab("Gift cards")
        assertTrue(app.texts().toString(), waitMoving { app.texts().containsAll(listOf("Corner Coffee", "Paper Pages")) })

        // Only food: the bookshop's card leaves the list.
        app.activity.findViewById<View>(R.id.gift_cards_filter_button)!!.performClick()
        assertTrue(app.screens().toString(), app.waitForScreen("ChoiceRewardFilterFragment"))
        assertTrue(app.texts().toString(), app.waitFor { find(CheckBox::class.java).any { it.text == "Food" } })
        find(CheckBox::class.java).first { it.text == "Food" }.performClick()
        app.activity.findViewById<View>(R.id.apply_filters_button)!!.performClick()
        assertTrue(app.texts().toString(), waitMoving { "Corner Coffee" in app.texts() && "Paper Pages" !in app.texts() })

        selectTab("Rewards marketplace health")
        assertTrue(
            app.texts().toString(),
            waitMoving { app.texts().containsAll(listOf("Health savings account", "Medical premium discount")) },
        )
    }
}
