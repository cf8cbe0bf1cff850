package com.calrovo.galvovan.auctions

import android.view.View
import android.widget.EditText
import com.calrovo.galvovan.auctions.presentation.R
import com.calrovo.galvovan.bundle.RewardsEntryHarness
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Placing a bid on an auction of the stand-in (current bid 650, increment 50) from its detail
 * screen, reached through the auctions detail link, in a phone's window; the success screens'
 * button leads back to the auctions.
 */
@RunWith(RobolectricTestRunner::class)
class AuctionsBidTest {
    private val app = RewardsEntryHarness()

    @Before
    fun setUp() {
        app.phone()
        app.start()
    }

    @After
    fun tearDown() = app.stop()

    private fun bid(amount: String) {
        app.activity.findViewById<EditText>(R.id.bid_input)!!.setText(amount)
        app.fingerTap(app.activity.findViewById<View>(R.id.continue_button)!!)
    }

    private fun assertShown(text: String) {
        val shown = app.waitForText(text)
        assertTrue(app.texts().toString(), shown)
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    fun aBidBelowTheMinimumIsRefusedAndAnAcceptedBidBecomesTheCurrentBid() {
        app.open("rally-galvovan://rewards/auctions/details?auctionItemId=auction-1&type=AVAILABLE&userWon=false")
        assertShown("Noise-cancelling headphones")

        bid("690")
        assertShown("Enter at least 700 coins")

        bid("700")
        app.confirmDialog()
        assertShown("700 coins bid")

        // Back on the auctions landing, the auction's card shows the new current bid.
        app.fingerTapText("Back to auctions")
        assertTrue(app.screens().toString(), app.waitForScreen("AuctionsLandingFragment"))
        assertShown("700 coins")

        // The claim's success screen (where a claimed auction's shipping details lead) leads back too.
        app.open("rally-galvovan://rewards/auctions/success")
        assertTrue(app.screens().toString(), app.waitForScreen("AuctionsClaimSuccessFragment"))
        app.fingerTapText("Back to auctions")
        assertTrue(app.screens().toString(), app.waitForScreen("AuctionsLandingFragment"))
    }
}
