package com.calrovo.galvovan.rallyrewards.presentation.sweepstakes

import com.calrovo.galvovan.bundle.RewardsEntryHarness
import com.calrovo.galvovan.common.model.HostAppConfiguration
import com.calrovo.galvovan.rallyrewards.presentation.assertScreen
import com.calrovo.galvovan.rallyrewards.presentation.assertShown
import com.calrovo.galvovan.rallyrewards.presentation.view
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * The sweepstakes page of the coins tab (RALLY host): the first three of the stand-in's four open
 * sweepstakes, one opening its detail, whose info icon shows the sweepstakes rules (the shared
 * detail-info screen) until closed, and "see all" with the fourth; the ended one the member
 * entered among the completed ones.
 */
@RunWith(RobolectricTestRunner::class)
class SweepstakesLandingTest {
    private val app = RewardsEntryHarness()

    @After
    fun tearDown() = app.stop()

    private fun back() = app.activity.onBackPressedDispatcher.onBackPressed()

    @Test
    fun theLandingOpensASweepstakesItsRulesAndTheFullList() {
        app.hostAppConfiguration = HostAppConfiguration.RALLY
        app.start()
        app.open("rally-galvovan://rewards/dashboard/rallyrewards/sweepstakes")
        app.assertScreen("SweepstakesLandingFragment")
        // The first three by name; the fourth waits behind "see all".
        app.assertShown("Bike tune-up")
        app.assertShown("Smart scale")
        assertFalse(app.texts().toString(), "Yoga retreat" in app.texts())

        app.clickText("Weekend getaway")
        app.assertScreen("SweepstakesDetailFragment")
        app.view("info_icon").performClick()
        app.assertScreen("RallyRewardsDetailInfoFragment")
        app.assertShown("Sweepstakes detail info title")
        app.view("close_btn").performClick()
        app.assertScreen("SweepstakesDetailFragment")
        back()

        app.assertScreen("SweepstakesLandingFragment")
        app.clickText("See all")
        app.assertScreen("SweepstakesSeeAllFragment")
        app.assertShown("Yoga retreat")
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    fun anEndedSweepstakesTheMemberEnteredReadsAsPending() {
        app.phone()
        app.hostAppConfiguration = HostAppConfiguration.RALLY
        app.start()
        app.open("rally-galvovan://rewards/dashboard/rallyrewards/sweepstakes")
        app.assertScreen("SweepstakesLandingFragment")
        // The completed section ends the list: the member scrolls down to it.
        app.dragUntilShown(app.view("sweepstakes_landing_recycler_view"), "Cooking class")
        app.assertShown("Completed sweepstakes")
        // 3 entries of 20 coins; the draw is still to come.
        app.assertShown("Coins spent: 60")
        // Its end in the seed, 11/30/26, is 17 days before the seed's asOf day and moves with today.
        val ended = LocalDate.now().minusDays(17).format(DateTimeFormatter.ofPattern("MM/dd/yy"))
        app.assertShown("Sweepstakes pending · Sweepstakes ended: $ended")
    }
}
