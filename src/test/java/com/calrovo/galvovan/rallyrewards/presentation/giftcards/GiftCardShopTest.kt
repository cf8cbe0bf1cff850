package com.calrovo.galvovan.rallyrewards.presentation.giftcards

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.EditText
import android.widget.SeekBar
import android.widget.Spinner
import com.calrovo.galvovan.bundle.RewardsEntryHarness
import com.calrovo.galvovan.common.model.HostAppConfiguration
import com.calrovo.galvovan.rallyrewards.presentation.assertScreen
import com.calrovo.galvovan.rallyrewards.presentation.assertShown
import com.calrovo.galvovan.rallyrewards.presentation.view
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The gift-card shop of the coins tab (the library's own RALLY host) against the stand-in's brands:
 * the landing lists the digital and physical cards and the member's redeemed ones, the filters of
 * "see all" narrow the digital cards by category and price, and a physical card asks for its
 * shipping address before the order (on a phone, tapped by a finger).
 */
@RunWith(RobolectricTestRunner::class)
class GiftCardShopTest {
    private val app = RewardsEntryHarness()

    @After
    fun tearDown() = app.stop()

    private fun openShop() {
        app.hostAppConfiguration = HostAppConfiguration.RALLY
        app.start()
        app.open("rally-galvovan://rewards/dashboard/rallyrewards")
        app.fingerTapText("Direct exchange")
        app.assertScreen("GiftCardLandingFragment")
        app.assertShown("Paper Pages")
    }

    @Test
    fun theShopListsTheBrandsAndARedeemedCardOpensItsLink() {
        openShop()
        app.assertShown("Corner Coffee")
        app.assertShown("Green Grocer")
        // Redeemed: the stand-in's earlier Trail Outfitters card, whose link opens in the browser.
        app.view("access_gift_card_text").performClick()
        var opened: Intent? = null
        assertTrue(app.waitFor { shadowOf(app.activity).nextStartedActivity?.also { opened = it } != null })
        assertEquals("https://cards.example/card-0001", opened!!.data.toString())
    }

    /** The member drags the price slider to [value] (its range is 10 to 2,000). */
    private fun slideTo(value: Int) {
        val bar = app.view("seekbar") as SeekBar
        val x = bar.paddingLeft + (value - bar.min).toFloat() / (bar.max - bar.min) * (bar.width - bar.paddingLeft - bar.paddingRight)
        val now = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, bar.height / 2f, 0))
        }
    }

    @Test
    fun findGiftCardsByCategoryAndPrice() {
        openShop()
        app.clickText("See all")
        app.assertScreen("SeeAllGiftCardsFragment")
        app.assertShown("Trail Outfitters")

        // Food cards that start below \$40: the coffee shop's (from \$10), not the grocer's (from \$50).
        app.view("gift_card_header").performClick()
        app.assertScreen("SetFiltersFragment")
        app.clickText("Food")
        slideTo(40)
        app.clickText("Apply filters")
        app.assertScreen("SeeAllGiftCardsFragment")
        assertTrue(app.texts().toString(), app.waitFor { "Corner Coffee" in app.texts() && "Green Grocer" !in app.texts() })
        assertFalse(app.texts().toString(), "Trail Outfitters" in app.texts())

        // Reset clears the category and the price: every digital card again.
        app.view("gift_card_header").performClick()
        app.clickText("Reset filters")
        app.clickText("Apply filters")
        assertTrue(app.texts().toString(), app.waitFor { app.texts().containsAll(listOf("Corner Coffee", "Green Grocer", "Trail Outfitters")) })
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPhysicalCardShipsToTheCheckedAddress() {
        app.phone()
        openShop()
        app.fingerTapText("Paper Pages")
        app.assertScreen("GiftCardDetailFragment")
        assertTrue(app.waitFor { ((app.view("select_amount_spinner") as Spinner).adapter?.count ?: 0) > 1 })
        (app.view("select_amount_spinner") as Spinner).setSelection(1)
        app.fingerTap(app.view("continue_button"))

        // The saved address fills the form; an emptied street and a four-digit ZIP are refused.
        app.assertScreen("ShippingDetailsFragment")
        val zip = app.view("et_zip_code") as EditText
        assertTrue(app.waitFor { zip.text.toString() == "62701" })
        val street = app.view("et_street_address") as EditText
        assertEquals("12 Analytical Way", street.text.toString())
        street.setText("")
        zip.setText("6270")
        app.fingerTap(app.view("continue_button"))
        app.view("tv_error_text_st")
        app.view("tv_error_text_zipcode")
        assertFalse(app.screens().toString(), "OrderSummaryFragment" in app.screens())

        street.setText("12 Analytical Way")
        zip.setText("62704")
        app.fingerTap(app.view("continue_button"))
        app.assertScreen("OrderSummaryFragment")
        app.assertShown("62704")
        app.fingerTap(app.view("order_summary_place_order"))
        app.assertScreen("SuccessPageFragment")
        val order = app.backend.received().last { it.path.endsWith("giftCards/incomm/order") }.json().asJsonObject
        assertEquals("62704", order["giftCardAddressForm"].asJsonObject["zipPostalCode"].asString)
        assertEquals(app.requests().toString(), "brand-books", order["orders"].asJsonArray[0].asJsonObject["brandId"].asString)
    }
}
