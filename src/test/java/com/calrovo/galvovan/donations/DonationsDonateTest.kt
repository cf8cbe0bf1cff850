package com.calrovo.galvovan.donations

import android.view.View
import android.widget.EditText
import com.calrovo.galvovan.bundle.RewardsEntryHarness
import com.calrovo.galvovan.donations.presentation.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Donating coins to a charity of the stand-in's donation period (goal 100,000 coins, 42,000
 * donated) from its detail screen, reached through the donations detail link.
 */
@RunWith(RobolectricTestRunner::class)
class DonationsDonateTest {
    private val app = RewardsEntryHarness()

    @Before
    fun setUp() = app.start()

    @After
    fun tearDown() = app.stop()

    private fun donate(amount: String) {
        app.activity.findViewById<EditText>(R.id.donate_input)!!.setText(amount)
        app.activity.findViewById<View>(R.id.continue_button)!!.performClick()
    }

    @Test
    fun anAmountAboveTheBalanceIsRefusedAndADonationShowsTheCoinsDonated() {
        app.open("rally-galvovan://rewards/donations/details?donationPeriodId=period-12&charityId=charity-1")
        assertTrue(app.texts().toString(), app.waitForText("Food bank"))

        donate("5000")
        assertTrue(app.texts().toString(), app.waitForText("You don't have enough coins."))

        donate("500")
        app.confirmDialog()
        assertTrue(app.texts().toString(), app.waitForText("500 coins donated"))
    }
}
