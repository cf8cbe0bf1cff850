package com.calrovo.galvovan.sweepstakes

import android.view.WindowManagerGlobal
import android.widget.TextView
import com.calrovo.galvovan.bundle.RewardsEntryHarness
import com.calrovo.galvovan.bundle.touch
import com.calrovo.galvovan.common.model.HostAppConfiguration
import com.calrovo.galvovan.rallyrewards.presentation.assertScreen
import com.calrovo.galvovan.rallyrewards.presentation.assertShown
import com.calrovo.galvovan.rallyrewards.presentation.view
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Entering a sweepstakes of the stand-in (25 coins an entry) twice by finger on a phone, from the
 * coins tab's sweepstakes (the library's own RALLY host): the quantity is picked in the spinner's
 * drop-down list, and the success screen's button leads back to the dashboard.
 */
@RunWith(RobolectricTestRunner::class)
class SweepstakesEntryTest {
    private val app = RewardsEntryHarness()

    @After
    fun tearDown() = app.stop()

    /**
     * Opens the Weekend getaway from the sweepstakes page, whose detail shows the balance [balance],
     * picks [entries] in the quantity's drop-down list (a window of its own) and confirms the entry.
     */
    private fun enter(entries: Int, balance: String) {
        app.dragUntilShown(app.view("sweepstakes_landing_recycler_view"), "Weekend getaway")
        app.fingerTapText("Weekend getaway")
        app.assertScreen("SweepstakesDetailFragment")
        app.assertShown(balance)
        app.fingerTap(app.view("select_amount_spinner"))
        var row: TextView? = null
        app.waitFor {
            val popup = WindowManagerGlobal.getInstance().windowViews.last()
            row = app.shownViews(TextView::class.java, popup).firstOrNull { it.text.startsWith("$entries |") }
            row != null
        }
        touch(row!!)
        assertTrue(app.texts().toString(), app.waitRunning { WindowManagerGlobal.getInstance().windowViews.size == 1 && "$entries entr" in app.texts().joinToString() })
        app.fingerTap(app.view("continue_button"))
        app.confirmDialog()
        app.assertScreen("SweepstakesEntrySuccessFragment")
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    fun enteringTwiceCountsEachEntryAndLowersTheCoins() {
        app.phone()
        app.hostAppConfiguration = HostAppConfiguration.RALLY
        app.start()
        app.open("rally-galvovan://rewards/dashboard/rallyrewards")
        app.fingerTapText("Sweepstakes")
        app.assertShown("Bike tune-up")

        enter(entries = 2, balance = "1,200")
        app.assertShown("Quantity: 2")
        app.assertShown("50 coins")
        // The button leads to the dashboard, on its first tab.
        app.fingerTap(app.view("back_to_sweeps_button"))
        assertTrue(app.texts().toString(), app.waitFor { "Rewards" in app.texts() })
        app.fingerTapText("Rewards")
        app.fingerTapText("Sweepstakes")

        // The second visit shows the balance after the first entry (1,200 - 50).
        enter(entries = 1, balance = "1,150")
        app.assertShown("Quantity: 1")
        app.assertShown("25 coins")
    }
}
