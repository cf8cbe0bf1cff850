package com.calrovo.galvovan.sweepstakes

import android.view.View
import android.widget.Spinner
import com.calrovo.galvovan.bundle.RewardsEntryHarness
import com.calrovo.galvovan.sweepstakes.presentation.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Entering a sweepstakes of the stand-in (25 coins an entry) twice from its detail screen, reached
 * through the sweepstakes detail link.
 */
@RunWith(RobolectricTestRunner::class)
class SweepstakesEntryTest {
    private val app = RewardsEntryHarness()

    @Before
    fun setUp() = app.start()

    @After
    fun tearDown() = app.stop()

    private fun assertShown(text: String) {
        val shown = app.waitForText(text)
        assertTrue(app.texts().toString(), shown)
    }

    /**
     * Picks [entries] in the quantity list of the detail screen, whose balance widget shows
     * [balance], and confirms the entry.
     */
    private fun enter(entries: Int, balance: String) {
        app.open("rally-galvovan://rewards/sweepstakes/details?sweepstakeId=sweeps-1&type=ALL&isActivityBased=false")
        assertTrue(app.screens().toString(), app.waitForScreen("SweepstakesDetailFragment"))
        assertShown("Weekend getaway")
        assertShown(balance)
        app.activity.findViewById<Spinner>(R.id.select_amount_spinner)!!.setSelection(entries - 1)
        app.waitFor(500) { false }
        app.activity.findViewById<View>(R.id.continue_button)!!.performClick()
        app.confirmDialog()
        assertTrue(app.screens().toString(), app.waitForScreen("SweepstakesEntrySuccessFragment"))
    }

    @Test
    fun enteringTwiceCountsEachEntryAndLowersTheCoins() {
        enter(entries = 2, balance = "1,200")
        assertShown("Quantity: 2")
        assertShown("50 coins")
        app.activity.findViewById<View>(R.id.back_to_sweeps_button)!!.performClick()
        app.settle()

        // The second visit shows the balance after the first entry (1,200 - 50).
        enter(entries = 1, balance = "1,150")
        assertShown("Quantity: 1")
        assertShown("25 coins")
    }
}
