package com.calrovo.galvovan.choicerewards

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.SeekBar
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.calrovo.galvovan.bundle.RewardsEntryHarness
import com.calrovo.galvovan.choicerewards.presentation.giftcards.GiftCardsLandingFragment
import com.calrovo.galvovan.choicerewards.presentation.R as ChoiceR
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The choice marketplace's tabs once the member has enrolled (flow 0 against the backend stand-in):
 * the Rewards tab lists the stand-in's gift-card brands and its filter narrows them by price and
 * by category,
 * the Health tab lists the health accounts the catalogue offers.
 * The screen is as wide as the harness lays the window out (1080): with Robolectric's default
 * 320-wide screen the looper's own layout passes and the harness's alternate widths, and the
 * marketplace pager's smooth scroll to a tab overshoots to the next page and never settles.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1080dp-h4000dp")
class ChoiceCatalogueTest {
    private val app = RewardsEntryHarness()

    @After
    fun tearDown() = app.stop()

    /** Enrolls from the dashboard, then taps the marketplace tab at [position]. */
    private fun openMarketplaceTab(position: Int) {
        app.start()
        app.activity.findViewById<View>(R.id.enrollment_primary_cta_btn)!!.performClick()
        assertTrue(app.screens().toString(), app.waitRunning { "ForYouLandingFragment" in app.screens() })
        app.activity.findViewById<TabLayout>(R.id.rewards_marketplace_tab_layout)!!.getTabAt(position)!!.customView!!.performClick()
    }

    private fun landing(fm: FragmentManager = app.activity.supportFragmentManager): GiftCardsLandingFragment? =
        fm.fragments.filter { it.isResumed }.firstNotNullOfOrNull { it as? GiftCardsLandingFragment ?: landing(it.childFragmentManager) }

    private fun checkBoxes(view: View = app.activity.window.decorView): List<CheckBox> = when {
        !view.isShown -> emptyList()
        view is CheckBox -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { checkBoxes(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theRewardsTabListsTheGiftCardsAndFiltersThemByPriceAndCategory() {
        openMarketplaceTab(1)
        assertTrue(app.screens().toString(), app.waitRunning { "GiftCardsLandingFragment" in app.screens() })
        // The page is shorter than the list: the brands are read from the list, the first from the screen.
        val listed = app.waitRunning { brands() == 4 && "4 options" in app.texts() && "Corner Coffee" in app.texts() }
        assertTrue("${app.texts()} ${landing()?.viewModel?.content}", listed)

        // Cards from $10 at most: only the coffee shop's ($10 up) stays.
        openFilter()
        val seekBar = app.activity.findViewById<SeekBar>(ChoiceR.id.seekbar)!!
        repeat(seekBar.max / seekBar.keyProgressIncrement) {
            seekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT))
        }
        assertEquals(seekBar.min, seekBar.progress)
        applyFilter()
        val cheap = app.waitRunning { brands() == 1 && "1 option" in app.texts() && "Corner Coffee" in app.texts() }
        assertTrue("${app.screens()} ${app.texts()} ${landing()?.viewModel?.content}", cheap)

        // Reset, then shopping only: the bookshop's and the outfitter's cards.
        openFilter()
        app.activity.findViewById<View>(ChoiceR.id.reset_filters_text)!!.performClick()
        assertTrue(app.waitRunning { checkBoxes().none { it.isChecked } && app.activity.findViewById<SeekBar>(ChoiceR.id.seekbar)!!.progress == 1000 })
        checkBoxes().first { it.text == "Shopping" }.performClick()
        applyFilter()
        val shopping = app.waitRunning { brands() == 2 && "2 options" in app.texts() && "Paper Pages" in app.texts() }
        assertTrue("${app.screens()} ${app.texts()} ${landing()?.viewModel?.content}", shopping)
    }

    private fun openFilter() {
        app.activity.findViewById<View>(ChoiceR.id.gift_cards_filter_button)!!.performClick()
        assertTrue(app.screens().toString(), app.waitRunning { "ChoiceRewardFilterFragment" in app.screens() })
        assertTrue(app.texts().toString(), app.waitRunning { checkBoxes().map { it.text.toString() } == listOf("Food", "Shopping") })
    }

    private fun applyFilter() {
        app.activity.findViewById<View>(ChoiceR.id.apply_filters_button)!!.performClick()
        assertTrue(app.screens().toString(), app.waitRunning { "GiftCardsLandingFragment" in app.screens() })
    }

    /** The brands in the gift-card page's list. */
    private fun brands(): Int? = landing()?.view?.findViewById<RecyclerView>(ChoiceR.id.gift_cards_recycler_view)?.adapter?.itemCount

    @Test
    fun theHealthTabListsTheHealthAccounts() {
        openMarketplaceTab(2)
        assertTrue(app.screens().toString(), app.waitRunning { "HealthAccountsLandingFragment" in app.screens() })
        assertTrue(app.texts().toString(), app.waitRunning { "Health savings account" in app.texts() })
    }
}
