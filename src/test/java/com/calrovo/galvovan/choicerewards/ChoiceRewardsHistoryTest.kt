package com.calrovo.galvovan.choicerewards

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import backend.choicerewards.ChoiceRewardsEndpoints
import com.calrovo.galvovan.bundle.RewardsEntryHarness
import com.calrovo.galvovan.bundle.assertPrimaryButton
import com.calrovo.galvovan.choicerewards.presentation.R
import com.calrovo.galvovan.choicerewards.presentation.transactionhistory.all.AllTransactionHistoryFragment
import com.google.android.material.tabs.TabLayout
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * A choice reward bought with wellness bucks from the rewards entry (flow 0, the bundle's init
 * pointed at the backend stand-in): two brands' gift-card details each put one of their amounts in
 * the cart, the cart checks out with a tap on a phone, and the redemption history counts them with
 * the stand-in's seeded 50 dollars (its credit does not count), and each reward type's tab lists
 * only its own. A typed amount (HSA) is refused as the details screen checks it; the cart menu opens
 * the cart, and an emptied cart's button leads back to the rewards.
 * The screen is as large as the harness lays the window out (see ChoiceCatalogueTest; the phone test
 * lays it out at the phone's size): the history pager's smooth scroll to a tab then settles.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1080dp-h4000dp")
class ChoiceRewardsHistoryTest {
    private val app = RewardsEntryHarness()

    @Before
    fun setUp() = app.start()

    @After
    fun tearDown() {
        app.stop()
        System.clearProperty(REAL_SPINNER_SELECTION)
    }

    /** On a phone: two cards in the cart leave its checkout button, and the result its finishing button, in the window. */
    @Test
    @Config(qualifiers = "w360dp-h760dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun checkingOutTheCartSpendsWellnessBucksAndShowsInTheHistory() {
        app.phone()
        app.open("rally-galvovan://rewards/choice/details?type=GIFT_CARD&brandId=brand-coffee")
        assertTrue(app.screens().toString(), app.waitForScreen("ChoiceRewardsDetailsFragment"))
        // The spinner's label, then the brand's denominations the balance covers.
        val amounts = app.activity.findViewById<Spinner>(R.id.select_amount_spinner)!!
        assertTrue(app.texts().toString(), app.waitFor { amounts.adapter?.count == 4 })
        assertEquals("\$25", amounts.adapter.getItem(2))
        amounts.setSelection(2)
        app.fingerTap(app.activity.findViewById(R.id.cta_button)!!)
        assertTrue(app.screens().toString(), app.waitForScreen("ChoiceRewardOrderFragment"))
        assertTrue(app.texts().toString(), app.waitForText("\$25.00"))

        // Another brand's \$15 card too.
        app.open("rally-galvovan://rewards/choice/details?type=GIFT_CARD&brandId=brand-outfit")
        assertTrue(app.texts().toString(), app.waitFor { "Trail Outfitters" in app.texts() })
        val outfitter = app.activity.findViewById<Spinner>(R.id.select_amount_spinner)!!
        assertTrue(app.texts().toString(), app.waitFor { outfitter.adapter?.count == 3 })
        outfitter.setSelection(1)
        app.fingerTap(app.activity.findViewById(R.id.cta_button)!!)
        assertTrue(app.screens().toString(), app.waitForScreen("ChoiceRewardOrderFragment"))
        assertTrue(app.texts().toString(), app.waitForText("\$40.00"))
        // The cart's check out is the design system's primary button, not a bare label.
        assertPrimaryButton(app.activity.findViewById(R.id.cart_overview_cta)!!)
        app.fingerTap(app.activity.findViewById(R.id.cart_overview_cta)!!)
        app.confirmDialog()
        assertTrue(app.screens().toString(), app.waitForScreen("ChoiceRewardSuccessFragment"))
        assertEquals(BigDecimal(260), ChoiceRewardsEndpoints.balance(app.backend.state()))
        // Below both items, the result's button finishes the order.
        val finish = app.activity.findViewById<View>(R.id.cart_overview_cta)!!
        assertTrue(app.texts().toString(), app.waitFor { finish.isShown })
        app.fingerTap(finish)
        assertTrue(app.screens().toString(), app.waitFor { "ChoiceRewardSuccessFragment" !in app.screens() })

        app.open("rally-galvovan://rewards/choice/transactions")
        assertTrue(app.screens().toString(), app.waitForScreen("ChoiceTransactionFragment"))
        assertTrue(app.texts().toString(), app.waitFor { app.texts().any { it.contains("\$90.00") } && "Corner Coffee" in app.texts() })

        // The gift-card tab lists the card only, the HSA tab the seeded contribution only.
        val hsa = app.activity.getString(R.string.choice_transaction_history_hsa_contribution_title)
        selectHistoryTab(app.activity.getString(R.string.choice_transaction_history_gift_cards_title))
        // Beside its rows the page shows no empty message.
        assertTrue(app.texts().toString(), app.waitRunning { shownHistory().let { "Corner Coffee" in it && hsa !in it && "No transaction message" !in it } })
        selectHistoryTab(hsa)
        assertTrue(app.texts().toString(), app.waitRunning { shownHistory().let { hsa in it && "Corner Coffee" !in it } })
    }

    @Test
    fun aTypedAmountIsCheckedAndTheCartMenuAndEmptyCartLeadOn() {
        // The HSA screen's amount spinner is empty; Robolectric's spinner would report a pick of
        // its first row at once, the framework's reports none.
        System.setProperty(REAL_SPINNER_SELECTION, "true")
        app.open("rally-galvovan://rewards/choice/details?type=HSA&brandId=")
        assertTrue(app.screens().toString(), app.waitForScreen("ChoiceRewardsDetailsFragment"))
        assertTrue(app.texts().toString(), app.waitForText("Health savings account"))
        val amount = app.activity.findViewById<EditText>(R.id.amount_edit_text)!!
        val error = app.activity.findViewById<TextView>(R.id.reward_details_error_message)!!
        // Balance 300; the catalogue's HSA limits are 5 to 500.
        for ((typed, refusal) in listOf(
            "" to app.activity.getString(R.string.choice_rewards_enter_amount_error_zero_or_empty),
            "." to app.activity.getString(R.string.choice_rewards_enter_amount_error_zero_or_empty),
            "400" to app.activity.getString(R.string.choice_rewards_enter_amount_greater_than_available_balance),
            "3" to "\$5.00",
        )) {
            amount.setText(typed)
            app.activity.findViewById<View>(R.id.cta_button)!!.performClick()
            val refused = app.waitFor { error.isShown && error.text.toString().endsWith(refusal) }
            assertTrue("\"$typed\": ${error.text}", refused)
            assertTrue(app.screens().toString(), "ChoiceRewardsDetailsFragment" in app.screens() && "ChoiceRewardOrderFragment" !in app.screens())
        }
        amount.setText("60")
        app.activity.findViewById<View>(R.id.cta_button)!!.performClick()
        assertTrue(app.screens().toString(), app.waitForScreen("ChoiceRewardOrderFragment"))
        assertTrue(app.texts().toString(), app.waitForText("\$60.00"))
        // Beside a full cart neither the empty cart's texts nor the error show.
        assertFalse(app.texts().toString(), "Your cart is empty. Pick a reward to get started." in app.texts())
        assertFalse(app.activity.findViewById<View>(R.id.error_message)!!.isShown)
        assertNotNull(app.activity.findViewById<ImageView>(R.id.warning_image)!!.drawable)

        // Back on the details, the cart menu shows the one item and opens the cart.
        app.activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(app.screens().toString(), app.waitForScreen("ChoiceRewardsDetailsFragment"))
        assertTrue(app.texts().toString(), app.waitFor { app.activity.findViewById<TextView>(R.id.shopping_cart_tv)?.text == "1" })
        assertNotNull(app.activity.findViewById<TextView>(R.id.shopping_cart_tv)!!.compoundDrawablesRelative[0])
        app.activity.findViewById<View>(R.id.shopping_cart_tv)!!.performClick()
        assertTrue(app.screens().toString(), app.waitForScreen("ChoiceRewardOrderFragment"))

        // Removing the item empties the cart; its button goes back to the rewards.
        assertTrue(app.texts().toString(), app.waitFor { app.activity.findViewById<View>(R.id.cart_item_remove_cta) != null })
        app.activity.findViewById<View>(R.id.cart_item_remove_cta)!!.performClick()
        val emptyCta = app.activity.findViewById<TextView>(R.id.empty_cart_cta)!!
        assertTrue(app.texts().toString(), app.waitFor { emptyCta.isShown && emptyCta.text == "Browse rewards" })
        assertTrue(app.texts().toString(), "Your cart is empty. Pick a reward to get started." in app.texts())
        // The rewards open on enrollment: the seeded member has not enrolled yet.
        emptyCta.performClick()
        val rewards = app.waitFor { "EnrollmentFragment" in app.screens() && "ChoiceRewardOrderFragment" !in app.screens() }
        assertTrue(app.screens().toString(), rewards)
    }

    private fun selectHistoryTab(title: String) {
        val tabs = app.activity.findViewById<TabLayout>(R.id.tabLayout)!!
        assertTrue(app.waitRunning { (0 until tabs.tabCount).any { tabs.getTabAt(it)!!.text == title } })
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == title }.select()
    }

    /** The texts of the history page on screen (the pager's other pages are not resumed). */
    private fun shownHistory(): List<String> =
        fragments().filterIsInstance<AllTransactionHistoryFragment>().filter { it.isResumed }.flatMap { app.texts(it.requireView()) }

    private fun fragments(fm: FragmentManager = app.activity.supportFragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private companion object {
        const val REAL_SPINNER_SELECTION = "robolectric.useRealSpinnerSelection"
    }
}
