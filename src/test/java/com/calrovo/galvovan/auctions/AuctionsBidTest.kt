package com.calrovo.galvovan.auctions

import android.view.View
import android.widget.EditText
import android.widget.Spinner
import com.calrovo.galvovan.auctions.presentation.R
import com.calrovo.galvovan.bundle.RewardsEntryHarness
import com.calrovo.galvovan.common.model.HostAppConfiguration
import com.calrovo.galvovan.common.ui.view.ConstraintLayoutButton
import com.calrovo.galvovan.rallyrewards.presentation.view
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Placing a bid on an auction of the stand-in (current bid 650, increment 50) from its detail
 * screen, reached by finger from the coins tab's auctions (the library's own RALLY host) in a
 * phone's window; the success screens' button leads back to the auctions. The member's won auction
 * (the Yoga mat, 180 coins) is claimed from there too.
 */
@RunWith(RobolectricTestRunner::class)
class AuctionsBidTest {
    private val app = RewardsEntryHarness()

    @Before
    fun setUp() {
        app.phone()
    }

    @After
    fun tearDown() = app.stop()

    private fun bid(amount: String) {
        (app.view("bid_input") as EditText).setText(amount)
        app.fingerTap(app.view("continue_button"))
    }

    private fun assertShown(text: String) {
        val shown = app.waitForText(text)
        assertTrue(app.texts().toString(), shown)
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    fun aBidBelowTheMinimumIsRefusedAndAnAcceptedBidBecomesTheCurrentBid() {
        app.hostAppConfiguration = HostAppConfiguration.RALLY
        app.start()
        app.open("rally-galvovan://rewards/dashboard/rallyrewards")
        app.fingerTapText("Auctions")
        assertTrue(app.screens().toString(), app.waitForScreen("AuctionsLandingFragment"))
        app.fingerTapText("Noise-cancelling headphones")
        assertTrue(app.screens().toString(), app.waitForScreen("AuctionsDetailFragment"))

        bid("690")
        assertShown("Enter at least 700 coins")

        bid("700")
        app.confirmDialog()
        assertShown("700 coins bid")

        // Back on the auctions landing, the auction's card shows the new current bid.
        app.fingerTapText("Back to auctions")
        assertTrue(app.screens().toString(), app.waitForScreen("AuctionsLandingFragment"))
        assertShown("700 coins")
    }

    /** The member scrolls the auctions down to the completed ones: the Yoga mat's row. */
    private fun yogaMatRow(): View {
        app.dragUntilShown(app.view("auctions_landing_recycler_view"), "Yoga mat")
        return app.shownViews(ConstraintLayoutButton::class.java).first { "Yoga mat" in app.texts(it) }
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    fun aWonAuctionIsClaimedThroughItsFormAndThenReadsClaimed() {
        app.hostAppConfiguration = HostAppConfiguration.RALLY
        app.start()
        app.open("rally-galvovan://rewards/dashboard/rallyrewards")
        app.fingerTapText("Auctions")
        assertShown("Noise-cancelling headphones")
        val won = yogaMatRow()
        assertTrue(app.texts(won).toString(), "Won" in app.texts(won))
        assertShown("Auctions coins spent: 180")

        app.fingerTap(won)
        assertTrue(app.screens().toString(), app.waitForScreen("AuctionsDetailFragment"))
        assertShown("180 COINS SPENT")
        app.fingerTap(app.activity.findViewById<View>(R.id.continue_button)!!)
        assertTrue(app.screens().toString(), app.waitForScreen("ShippingDetailsFragment"))

        // The shipping form refuses an empty first name, and no claim is sent.
        (app.view("et_last_name") as EditText).setText("Lovelace")
        (app.view("et_street_address") as EditText).setText("12 Analytical Way")
        (app.view("et_city") as EditText).setText("Springfield")
        (app.view("spinner_view") as Spinner).setSelection(14)
        (app.view("et_zip_code") as EditText).setText("62704")
        app.fingerTap(app.view("continue_button"))
        app.view("tv_error_text_fn")
        assertFalse(app.requests().toString(), app.requests().any { it.endsWith("/claim") })

        (app.view("et_first_name") as EditText).setText("Ada")
        app.fingerTap(app.view("continue_button"))
        assertTrue(app.screens().toString(), app.waitForScreen("AuctionsClaimSuccessFragment"))
        assertEquals("Springfield", app.backend.received().last { it.path.endsWith("auction-3/claim") }.json().asJsonObject["city"].asString)

        // Back on the auctions, the claimed row is dimmed and a tap no longer opens it.
        app.fingerTapText("Back to auctions")
        assertTrue(app.screens().toString(), app.waitForScreen("AuctionsLandingFragment"))
        assertShown("Noise-cancelling headphones")
        val claimed = yogaMatRow()
        assertTrue(app.waitFor { claimed.findViewById<View>(R.id.auctions_detail_layout)!!.alpha == 0.6f })
        app.fingerTap(claimed)
        assertFalse(app.screens().toString(), app.waitFor(1_000) { "AuctionsDetailFragment" in app.screens() })
    }
}
