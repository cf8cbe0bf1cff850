package com.calrovo.galvovan.trackermanager

import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.calrovo.galvovan.trackermanager.bundle.TrackerManagerSDK
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The tracker hub as a host opens it (flow 1): init, then the entry fragment for the hub, against
 * the backend stand-in; and the background sync the init schedules.
 */
@RunWith(RobolectricTestRunner::class)
class TrackerManagerEntryTest {
    private val app = TrackerManagerHarness()

    @After
    fun tearDown() = app.stop()

    @Test
    fun trackerHubShowsTheSeededTrackers() {
        app.start()
        assertTrue("hub texts: ${app.texts()}", app.waitForText("Fitbit"))
    }

    @Test
    fun initSchedulesTheBackgroundSyncThatTheHostCancelsByTag() {
        app.start()
        val work = WorkManager.getInstance(app.activity)
        fun states() = work.getWorkInfosByTag("TrackerManagerBackgroundSync").get().map { it.state }
        assertEquals(listOf(WorkInfo.State.ENQUEUED), states())

        // What the bridge's initRewardsModule does with it.
        TrackerManagerSDK.getInstance().syncInBackgroundPeriodicStop(app.activity)
        assertTrue(app.waitFor { states() == listOf(WorkInfo.State.CANCELLED) })
    }
}
