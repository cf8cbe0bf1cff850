/*
 * Checks the FTUE interactor resolved from the started bundle's Koin graph against the harness
 * backend. The first step is read from the server, and completing it returns the step that
 * follows, which is also what a fresh lookup then reports. After that, the backend state is
 * switched to a step name the app has no mapping for. Setup starts the harness before each test
 * and teardown stops it, so the graph exists when the interactor is fetched.
 */
package com.calrovo.galvovan.ftue

import com.calrovo.galvovan.bundle.RewardsEntryHarness
import com.calrovo.galvovan.ftue.interactor.FtueInteractor
import com.calrovo.galvovan.ftue.interactor.FtueStep
import com.calrovo.galvovan.sharedpreferences.FtuePref
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * The member's first-run steps, handed out by the backend stand-in, through the started bundle's
 * FTUE interactor.
 */
@RunWith(RobolectricTestRunner::class)
class FtueInteractorTest {
    private val app = RewardsEntryHarness()

    @Before
    fun setUp() = app.start()

    @After
    fun tearDown() = app.stop()

    @Test
    fun theNextStepComesFromTheServerAndMovesOnOnceCompleted() = runBlocking {
        // The global Koin context is only populated once setUp has started the harness.
        val ftue = GlobalContext.get().get<FtueInteractor>()

        assertEquals(FtueStep.WELLNESS_PROFILE, ftue.nextStep())
        assertEquals(FtueStep.PLAN_SELECTION, ftue.completeStep(FtueStep.WELLNESS_PROFILE.stepName))
        assertEquals(FtueStep.PLAN_SELECTION, ftue.nextStep())
        // The preference's last-call time must have been set above zero by the server calls made
        // above.
        assertTrue(GlobalContext.get().get<FtuePref>().apiLastCalled.get() > 0)

        // A step this app doesn't know leads to the dashboard.
        app.backend.state().ftueStep = "advantage_rewards_tour"
        assertEquals(FtueStep.DASHBOARD, ftue.nextStep())
    }
}
