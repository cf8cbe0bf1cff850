/*
 * Redeems a marketplace offer on a phone-sized screen and checks that the code shown on the
 * success screen is the one put on the clipboard. The harness is configured first (phone, RALLY
 * host), then started and pointed at the coins tab's deep link, and only after that is the offer
 * opened by finger taps.
 */
package com.calrovo.galvovan.marketplace

import android.content.ClipboardManager
import android.content.Context
import android.widget.TextView
import com.calrovo.galvovan.bundle.RewardsEntryHarness
import com.calrovo.galvovan.common.model.HostAppConfiguration
import com.calrovo.galvovan.rallyrewards.presentation.view
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Redeeming a marketplace offer of the stand-in (300 coins), opened by a finger on a phone from the
 * coins tab's marketplace (the library's own RALLY host), then copying the code the success screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class MarketplaceRedeemTest {
    /**
     * A new harness for each test instance; tearDown stops it after every test.
     */
    private val app = RewardsEntryHarness()

    @After
    fun tearDown() = app.stop()

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    fun redeemingAnOfferShowsItsCodeAndCopiesIt() {
        app.phone()
        app.hostAppConfiguration = HostAppConfiguration.RALLY
        app.start()
        app.open("rally-galvovan://rewards/dashboard/rallyrewards")
        app.fingerTapText("Marketplace")
        app.fingerTapText("Running shoes 20% off")
        assertTrue(app.screens().toString(), app.waitForScreen("MarketplaceDetailFragment"))
        assertTrue(app.texts().toString(), app.waitForText("Running shoes 20% off"))

        app.fingerTap(app.view("continue_button"))
        app.confirmDialog()
        assertTrue(app.texts().toString(), app.waitForText("Hooray your order has been placed"))

        // The code is read before the copy tap, so the clipboard is checked against what the
        // screen showed.
        val code = (app.view("code_tv") as TextView).text.toString()
        assertTrue(app.texts().toString(), code.isNotEmpty())
        app.fingerTap(app.view("copy_code_tv"))
        // The predicate never holds, so this call only lets up to 1_000 ms pass for the copy to
        // land.
        app.waitFor(1_000) { false }
        val clipboard = app.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // If nothing was copied, primaryClip is null and the `!!` fails the test.
        assertEquals(code, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
