package com.calrovo.galvovan.donations

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.calrovo.galvovan.bundle.RewardsEntryHarness
import com.calrovo.galvovan.common.ext.toShortDollarsFormat
import com.calrovo.galvovan.common.model.HostAppConfiguration
import com.calrovo.galvovan.common.ui.view.ConstraintLayoutButton
import com.calrovo.galvovan.donations.interactor.model.DonationsData
import com.calrovo.galvovan.donations.presentation.ext.toDonationsContentList
import com.calrovo.galvovan.donations.presentation.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.LocalDateTime

/**
 * Donating coins to a charity of the stand-in's donation period (goal 100,000 coins, 42,000
 * donated) from its detail screen, opened by a finger on a phone from the coins tab's donations
 * page (the library's own RALLY host), which lists the period's charities (both of them), each row
 * read name first; the success screen's button leads back to the charity.
 */
@RunWith(RobolectricTestRunner::class)
class DonationsDonateTest {
    private val app = RewardsEntryHarness()

    @After
    fun tearDown() = app.stop()

    @Test
    fun aPeriodWithoutACharityIsLeftOutOfTheList() {
        val periods = listOf(DonationsData("period-2", LocalDateTime.now().plusDays(10), emptyList()))
        assertEquals(0, periods.toDonationsContentList(RuntimeEnvironment.getApplication().resources).size)
    }

    private fun donate(amount: String) {
        app.activity.findViewById<EditText>(R.id.donate_input)!!.setText(amount)
        app.fingerTap(app.activity.findViewById<View>(R.id.continue_button)!!)
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun anAmountAboveTheBalanceIsRefusedAndADonationShowsTheCoinsDonated() {
        app.phone()
        app.hostAppConfiguration = HostAppConfiguration.RALLY
        app.start()
        app.open("rally-galvovan://rewards/dashboard/rallyrewards")
        app.fingerTapText("Donations")
        assertTrue("${app.texts()} ${app.requests()}", app.waitForText("Food bank"))
        assertTrue(app.texts().toString(), app.waitForText("Clean water"))
        // Each row reads the charity's name first, above its goal.
        val row = app.shownViews(ConstraintLayoutButton::class.java).first { "Food bank" in app.texts(it) }
        assertEquals(app.texts(row).toString(), "Food bank", app.texts(row).first())
        app.assertReadsDown(row.findViewById<View>(R.id.donations_name)!!, row.findViewById<View>(R.id.donations_goal)!!)
        // its last goal's money, as the server writes a raw amount
        assertEquals("42% of \$1K goal", row.findViewById<TextView>(R.id.donations_goal)!!.text.toString())
        app.fingerTapText("Food bank")
        assertTrue(app.screens().toString(), app.waitForScreen("CharityDetailsFragment"))
        // The details and the member's balance, which the amount is checked against, have loaded.
        assertTrue(app.texts().toString(), app.waitForText("About Food bank"))

        donate("5000")
        assertTrue(app.texts().toString(), app.waitForText("You don't have enough coins."))

        donate("500")
        app.confirmDialog()
        assertTrue(app.texts().toString(), app.waitForText("500 coins donated"))
        app.fingerTapText("Back to charity")
        assertTrue(app.screens().toString(), app.waitFor { "CharityDetailsFragment" in app.screens() && "DonationsSuccessFragment" !in app.screens() })
    }

    @Test
    fun aGoalUnderAThousandKeepsItsCents() {
        // A goal's money of $250.50 reads as it is, not rounded up to a whole dollar.
        assertEquals("\$250.5", "\$250.50".toShortDollarsFormat())
    }
}
