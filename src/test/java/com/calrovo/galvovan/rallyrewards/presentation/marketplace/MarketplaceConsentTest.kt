package com.calrovo.galvovan.rallyrewards.presentation.marketplace

import com.calrovo.galvovan.bundle.RewardsEntryHarness
import com.calrovo.galvovan.common.model.HostAppConfiguration
import com.calrovo.galvovan.rallyrewards.presentation.assertScreen
import com.calrovo.galvovan.rallyrewards.presentation.assertShown
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The marketplace of the coins tab (RALLY host) for a member who has not shared their data yet:
 * its opt-in page leads to the permission and approval pages; "not now" returns with nothing
 * shared, "agree" stores the consent and the landing then lists the stand-in's offers, which open
 * their details.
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
}
