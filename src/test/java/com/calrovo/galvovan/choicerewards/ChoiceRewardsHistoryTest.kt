package com.calrovo.galvovan.choicerewards

import android.view.View
import android.widget.Spinner
import backend.choicerewards.ChoiceRewardsEndpoints
import com.calrovo.galvovan.bundle.RewardsEntryHarness
import com.calrovo.galvovan.choicerewards.presentation.R
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A choice reward bought with wellness bucks from the rewards entry (flow 0, the bundle's init
 * pointed at the backend stand-in): a gift card's details put one of its amounts in the cart, the
 * cart checks out, and the redemption history counts it with the stand-in's seeded 50 dollars (its
 * credit does not count).
 */
@RunWith(RobolectricTestRunner::class)
class ChoiceRewardsHistoryTest {
    private val app = RewardsEntryHarness()

    @Before
    fun setUp() = app.start()

    @After
    fun tearDown() = app.stop()

    @Test
    fun checkingOutTheCartSpendsWellnessBucksAndShowsInTheHistory() {
        app.open("rally-galvovan://rewards/choice/details?type=GIFT_CARD&brandId=brand-coffee")
        assertTrue(app.screens().toString(), app.waitForScreen("ChoiceRewardsDetailsFragment"))
        // The spinner's label, then the brand's denominations the balance covers.
        val amounts = app.activity.findViewById<Spinner>(R.id.select_amount_spinner)!!
        assertTrue(app.texts().toString(), app.waitFor { amounts.adapter?.count == 4 })
        assertEquals("\$25", amounts.adapter.getItem(2))
        amounts.setSelection(2)
        app.activity.findViewById<View>(R.id.cta_button)!!.performClick()

        assertTrue(app.screens().toString(), app.waitForScreen("ChoiceRewardOrderFragment"))
        assertTrue(app.texts().toString(), app.waitForText("\$25.00"))
        app.activity.findViewById<View>(R.id.cart_overview_cta)!!.performClick()
        app.confirmDialog()
        assertTrue(app.screens().toString(), app.waitForScreen("ChoiceRewardSuccessFragment"))
        assertEquals(BigDecimal(275), ChoiceRewardsEndpoints.balance(app.backend.state()))

        app.open("rally-galvovan://rewards/choice/transactions")
        assertTrue(app.screens().toString(), app.waitForScreen("ChoiceTransactionFragment"))
        assertTrue(app.texts().toString(), app.waitFor { app.texts().any { it.contains("\$75.00") } && "Corner Coffee" in app.texts() })
    }
}
