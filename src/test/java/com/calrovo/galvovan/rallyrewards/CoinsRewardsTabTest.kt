package com.calrovo.galvovan.rallyrewards

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.calrovo.galvovan.bundle.RewardsEntryHarness
import com.calrovo.galvovan.common.model.HostAppConfiguration
import com.calrovo.galvovan.rallyrewards.presentation.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rewards dashboard as the library's own (RALLY) host shows it: the employer rewards and coins
 * rewards tabs, the member's coin balance from the stand-in, and on the coins tab one inner tab per
 * kind of coin reward the stand-in offers. A pull to refresh on an inner page reloads the balance.
 */
@RunWith(RobolectricTestRunner::class)
class CoinsRewardsTabTest {
    private val app = RewardsEntryHarness()

    @After
    fun tearDown() = app.stop()

    private fun assertShown(text: String) =
        assertTrue("${app.texts()} ${app.requests()}", app.waitForText(text))

    /** The member's pull on the innermost page that offers one (its refresh listener, as the drag ends). */
    private fun pullToRefresh() {
        val page = app.shownViews(SwipeRefreshLayout::class.java).last { it.isEnabled }
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(page) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    @Test
    fun theCoinsTabShowsTheBalanceAndTheCoinRewardKinds() {
        app.hostAppConfiguration = HostAppConfiguration.RALLY
        app.start()

        assertShown("Employer rewards")
        assertShown("Rewards")
        assertShown("1,200")

        val tabs = app.activity.findViewById<ViewPager2>(R.id.view_pager)!!
        tabs.setCurrentItem(1, false)
        assertTrue(app.screens().toString(), app.waitForScreen("RallyRewardsFragment"))
        assertShown("Marketplace")
        // Each tab shows one state: its title once.
        assertEquals(app.texts().toString(), 1, app.texts().count { it == "Marketplace" })
        assertShown("Auctions")
        assertShown("Donations")
        assertShown("Sweepstakes")
        assertShown("Direct exchange")
        assertTrue(app.screens().toString(), app.waitForScreen("MarketplaceLandingFragment"))

        // Coins spent elsewhere: the pull reloads the dashboard's balance.
        app.backend.state().profile.addProperty("coins", 950)
        pullToRefresh()
        assertShown("950")
    }
}
