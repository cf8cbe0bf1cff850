package com.calrovo.galvovan.rallyrewards.presentation.marketplace

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrovo.galvovan.bundle.RewardsEntryHarness
import com.calrovo.galvovan.bundle.drag
import com.calrovo.galvovan.common.model.HostAppConfiguration
import com.calrovo.galvovan.marketplace.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.assertScreen
import com.calrovo.galvovan.rallyrewards.presentation.assertShown
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The marketplace of the coins tab (RALLY host) for a member who has not shared their data yet:
 * its opt-in page leads to the permission and approval pages; "not now" returns with nothing
 * shared, "agree" stores the consent and the landing then lists the stand-in's offers, which open
 * their details. On a phone the "New items" carousel moves sideways by finger, while a vertical drag
 * that starts on it scrolls the page.
 */
@RunWith(RobolectricTestRunner::class)
class MarketplaceConsentTest {
    private val app = RewardsEntryHarness()

    @After
    fun tearDown() = app.stop()

    private fun optIns() = app.backend.received().filter { it.path.endsWith("marketplace/optIn") }.map { it.body }

    private fun openApproval() {
        app.open("rally-galvovan://rewards/dashboard/rallyrewards/marketplace")
        app.assertScreen("MarketplaceLandingFragment")
        app.clickText("Optin next")
        app.assertScreen("MarketplacePermissionNeededFragment")
        app.clickText("Hipaa link")
        app.assertScreen("MarketplaceHipaaApprovalFragment")
    }

    @Test
    fun agreeingToShareDataOpensTheOffers() {
        app.backend.state().parts.getAsJsonObject("rewardFeatures").getAsJsonObject("marketplace").addProperty("optedIn", false)
        app.hostAppConfiguration = HostAppConfiguration.RALLY
        app.start()

        openApproval()
        app.clickText("Not now")
        app.assertScreen("RewardsDashboardFragment")
        app.settle()
        assertTrue(optIns().isEmpty())

        openApproval()
        app.clickText("Agree")
        app.assertScreen("MarketplaceLandingFragment")
        assertEquals(listOf("{\"value\":true}"), optIns())
        app.clickText("Meal kit \$15 off")
        app.assertScreen("MarketplaceDetailFragment")
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    fun theNewItemsCarouselMovesSidewaysAndAVerticalDragOnItScrollsThePage() {
        app.phone()
        app.hostAppConfiguration = HostAppConfiguration.RALLY
        app.start()
        app.open("rally-galvovan://rewards/dashboard/rallyrewards/marketplace")
        app.assertScreen("MarketplaceLandingFragment")
        app.assertShown("New items")
        val carousel = app.shownViews(RecyclerView::class.java).single { it.id == R.id.marketplace_items_rv }
        fun first() = (carousel.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        fun top() = IntArray(2).also(carousel::getLocationInWindow)[1]
        assertEquals(0, first())

        drag(carousel, carousel.width * 0.8f, carousel.height / 2f, -carousel.width * 0.6f, 0f)
        assertTrue("first shown ${first()}", app.waitRunning(2_000) { first() == 1 })

        val before = top()
        drag(carousel, carousel.width / 2f, carousel.height / 2f, 0f, -carousel.height / 2f)
        app.waitFor(500) { false }
        assertTrue("carousel at $before, then ${top()}", top() < before)
    }
}
