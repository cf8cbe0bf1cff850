/*
 * Opens the tracker manager inside the rewards entry through holder deep links and checks which
 * fragment and texts appear. Every link carries the full set of query arguments, left empty where
 * a test does not use them; across tests only startDestination and dataType change. One test hands
 * return links to the rewards entry the way MainActivity would, and the rest click through the
 * screens. setUp starts the harness before each test and tearDown stops it afterwards.
 */
package com.calrovo.galvovan.trackermanagerbridge

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.calrovo.galvovan.devices.presentation.R
import com.calrovo.galvovan.bundle.RewardsEntryHarness
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The tracker screens inside rewards: the holder link maps its arguments to a start destination and
 * hosts the tracker manager's entry fragment there.
 */
@RunWith(RobolectricTestRunner::class)
class TrackerManagerHolderTest {
    /**
     * JUnit makes a new instance per test, so each test starts a harness of its own.
     */
    private val app = RewardsEntryHarness()

    @Before
    fun setUp() = app.start()

    @After
    fun tearDown() = app.stop()

    @Test
    fun holderLinkOpensTheTrackerHubInsideRewards() {
        app.open(
            "rally-galvovan://trackermanager/holder?startDestination=TrackerManager&dataType=sleep&isFtue=false" +
                "&target=&withManualTrackingOption=false&manualClient=&trackerName="
        )
        // The TrackerManager destination hosts TrackerManagerFragment, which lists the seeded
        // trackers.
        assertTrue(app.screens().toString(), app.waitForScreen("TrackerManagerFragment"))
        assertTrue(app.texts().toString(), app.waitForText("Fitbit"))
    }

    @Test
    fun partnerReturnLinksShowTheSetupResultWhileTheRewardsEntryIsOnTop() {
        app.open(
            "rally-galvovan://trackermanager/holder?startDestination=TrackerSetup&dataType=activity&isFtue=false" +
                "&target=&withManualTrackingOption=false&manualClient=&trackerName="
        )
        // The TrackerSetup destination must be on screen before any return link arrives.
        assertTrue(app.screens().toString(), app.waitForScreen("TrackerSetupFragment"))
        // What MainActivity does with the partner's return link when the rewards entry is on top.
        fun returnLink(link: String) = app.entry.handleDeepLink(Intent(Intent.ACTION_VIEW, Uri.parse(link)))

        // The error link alone leads to the fail screen.
        returnLink("x-rally://tracker/setup/error")
        assertTrue(app.texts().toString(), app.waitForText("We could not connect your tracker"))
        // The success link carries partnerDisplayName, and the success screen must appear after
        // the fail screen without reopening the setup.
        returnLink("x-rally://tracker/setup/success?partnerDisplayName=Garmin")
        assertTrue(app.texts().toString(), app.waitForText("Your steps will show after the next sync."))
    }

    @Test
    fun changingActivitysSourceToGarminShowsItsLegalNotice() {
        app.open(
            "rally-galvovan://trackermanager/holder?startDestination=TrackerManager&dataType=activity&isFtue=false" +
                "&target=&withManualTrackingOption=false&manualClient=&trackerName="
        )
        app.clickText("Activity")
        app.clickText("Garmin")
        fun save() = app.activity.findViewById<View>(R.id.save_btn)
        // The source page is built after the clicks, so save_btn may still be missing; the safe
        // call keeps the wait going instead of throwing.
        app.waitFor { save()?.isShown == true }
        save()!!.performClick()
        assertTrue(app.texts().toString(), app.waitForText("You are leaving the app to sign in with your tracker."))
    }

    @Test
    fun connectedTrackerRowsShowTheirPartnersLogos() {
        app.open(
            "rally-galvovan://trackermanager/holder?startDestination=TrackerManager&dataType=activity&isFtue=false" +
                "&target=&withManualTrackingOption=false&manualClient=&trackerName="
        )
        app.clickText("Connected trackers")
        fun logos() = app.shownViews(ImageView::class.java).filter { it.id == R.id.tracker_icon && it.drawable != null }
        // Only tracker_icon views that already hold a drawable count, so the wait lasts until both
        // rows' logos have loaded.
        assertTrue(app.waitFor { logos().size == 2 })
    }
}
