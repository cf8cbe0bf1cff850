package com.calrovo.galvovan.rallyrewards.presentation.choice.foryou

import androidx.recyclerview.widget.RecyclerView
import com.calrovo.galvovan.bundle.RewardsEntryHarness
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.assertScreen
import com.calrovo.galvovan.rallyrewards.presentation.assertShown
import com.calrovo.galvovan.rallyrewards.presentation.view
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The choice marketplace's For You page on a phone once the member has enrolled: the stand-in's sliders and
 * popular gift cards; a slider's call to action and a popular card open their choice details, and
 * the gift-card slider and "see all" move the marketplace to its Rewards tab.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp")
class ForYouPicksTest {
    private val app = RewardsEntryHarness()

    @After
    fun tearDown() = app.stop()

    private fun back() = app.activity.onBackPressedDispatcher.onBackPressed()

    @Test
    fun slidersAndPopularCardsLeadToTheirRewards() {
        app.phone()
        app.start()
        app.view("enrollment_primary_cta_btn").performClick()
        assertTrue(app.screens().toString(), app.waitRunning { "ForYouLandingFragment" in app.screens() })
        app.assertShown("Grow your HSA")
        app.assertShown("\$10-50")

        // A popular card's button opens that gift card's choice details.
        app.fingerTapText("View reward")
        app.assertScreen("ChoiceRewardsDetailsFragment")
        app.assertShown("Corner Coffee")
        back()
        app.assertScreen("ForYouLandingFragment")
        app.assertShown("Grow your HSA")

        // The next slide (the member swipes the slider): gift cards. Its button and "see all" both
        // move the marketplace to its Rewards tab.
        (app.view("forYouSliderRecyclerView") as RecyclerView).scrollToPosition(1)
        app.assertShown("Treat yourself")
        app.clickText("Shop gift cards")
        assertTrue(app.screens().toString(), app.waitRunning { "GiftCardsLandingFragment" in app.screens() })
        app.activity.findViewById<TabLayout>(R.id.rewards_marketplace_tab_layout)!!.getTabAt(0)!!.view.performClick()
        assertTrue(app.screens().toString(), app.waitRunning { "GiftCardsLandingFragment" !in app.screens() })
        app.clickText("Popular rewards see all")
        assertTrue(app.screens().toString(), app.waitRunning { "GiftCardsLandingFragment" in app.screens() })
    }
}
