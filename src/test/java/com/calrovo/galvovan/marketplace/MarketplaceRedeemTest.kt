package com.calrovo.galvovan.marketplace

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import com.calrovo.galvovan.bundle.RewardsEntryHarness
import com.calrovo.galvovan.marketplace.presentation.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Redeeming a marketplace offer of the stand-in (150 coins) from its detail screen, reached through
 * the marketplace detail link, then copying the code the success screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class MarketplaceRedeemTest {
    private val app = RewardsEntryHarness()

    @Before
    fun setUp() = app.start()

    @After
    fun tearDown() = app.stop()

    @Test
    fun redeemingAnOfferShowsItsCodeAndCopiesIt() {
        app.open("rally-galvovan://rewards/marketplace/details?marketplaceItemId=offer-2&isFromDeepLink=false")
        assertTrue(app.texts().toString(), app.waitForText("Meal kit \$15 off"))

        app.activity.findViewById<View>(R.id.continue_button)!!.performClick()
        app.confirmDialog()
        assertTrue(app.texts().toString(), app.waitForText("Hooray your order has been placed"))

        val code = app.activity.findViewById<TextView>(R.id.code_tv)!!.text.toString()
        assertTrue(app.texts().toString(), code.isNotEmpty())
        app.activity.findViewById<View>(R.id.copy_code_tv)!!.performClick()
        app.waitFor(1_000) { false }
        val clipboard = app.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(code, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
