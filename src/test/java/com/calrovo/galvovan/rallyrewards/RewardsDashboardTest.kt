package com.calrovo.galvovan.rallyrewards

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.calrovo.galvovan.bundle.GalvovanRallyRewardsBundle.LineOfBusiness
import com.calrovo.galvovan.bundle.RewardsEntryHarness
import com.calrovo.galvovan.rallyrewards.presentation.R
import java.time.Duration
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
 * The rewards dashboard as flow 0 shows it to a member the stand-in has not enrolled yet: the
 * enrollment page first, then, once enrolled, the dashboard tab the member's line of business gets.
 */
@RunWith(RobolectricTestRunner::class)
class RewardsDashboardTest {
    private val app = RewardsEntryHarness()

    @After
    fun tearDown() = app.stop()

    private fun assertShown(text: String) =
        assertTrue("${app.texts()} ${app.requests()}", app.waitForText(text))

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun enrollingOpensTheDashboardOnTheChoiceMarketplaceTabs() {
        app.phone()
        app.start()
        assertShown("Join the rewards program")
        // Each step reads its label, then its own description.
        assertShown("Complete activities")
        assertShown("Finish the activities your program lists.")

        app.activity.findViewById<View>(R.id.enrollment_primary_cta_btn)!!.performClick()
        // The enrollment page holds its loader for three seconds before it moves on.
        val moved = app.waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            "RewardsMarketplaceFragment" in app.screens()
        }
        assertTrue("${app.screens()} ${app.requests()}", moved)
        assertEquals(1, app.requests().count { it == "PUT /incentives/v1/enrollment/uiStatus" })
        assertTrue(app.screens().toString(), app.waitForScreen("ForYouLandingFragment"))
        assertShown("Gift cards")
        assertShown("Spend your wellness bucks on the rewards you choose.")
        // On a phone each tab's title breaks between words only, inside the strip.
        val strip = app.activity.findViewById<View>(R.id.rewards_marketplace_tab_layout)!!
        val titles = app.shownViews(TextView::class.java, strip)
        assertEquals(listOf("For you", "Gift cards", "Health"), titles.map { it.text.toString() })
        val stripBottom = IntArray(2).also { strip.getLocationInWindow(it) }[1] + strip.height
        for (title in titles) {
            val bottom = IntArray(2).also { title.getLocationInWindow(it) }[1] + title.height
            val wordsWhole = (0 until title.layout.lineCount - 1).all { title.text[title.layout.getLineEnd(it) - 1] == ' ' }
            assertTrue("${title.text}", wordsWhole && bottom <= stripBottom)
        }
        // The choice history flag is off: its button (label and all) stays hidden.
        assertFalse(app.texts().toString(), "Transaction history" in app.texts())
    }

    @Test
    fun theChoiceHistoryFlagGivesTheMarketplaceItsTransactionHistory() {
        app.start(features = setOf("enableRewardsChoiceHistory"))
        app.activity.findViewById<View>(R.id.enrollment_primary_cta_btn)!!.performClick()
        assertTrue(app.screens().toString(), app.waitRunning(stepMillis = 500) { "RewardsMarketplaceFragment" in app.screens() })
        app.clickText("Transaction history")
        assertTrue(app.screens().toString(), app.waitForScreen("ChoiceTransactionFragment"))
    }

    @Test
    fun employerRewardsShowTheGiftCardBalanceAndTheProgramActivities() {
        app.lineOfBusiness = LineOfBusiness.MNR
        app.start()
        app.activity.findViewById<View>(R.id.enrollment_primary_cta_btn)!!.performClick()
        val moved = app.waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            "EmployerRewardsFragment" in app.screens()
        }
        assertTrue("${app.screens()} ${app.requests()}", moved)

        assertShown("Gift card balance")
        assertShown("\$150")
        assertShown("Read about sleep")

        // The balance card's "Redeem" lists the stand-in's gift-card brands.
        app.activity.findViewById<View>(R.id.balance_widget_cta_button)!!.performClick()
        assertTrue(app.screens().toString(), app.waitForScreen("GiftCardLandingFragment"))
        assertShown("Corner Coffee")
        assertShown("Paper Pages")
        app.activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(app.screens().toString(), app.waitForScreen("EmployerRewardsFragment"))
        assertShown("Read about sleep")

        // The carousel's "see all" lists every activity of the program.
        app.activity.findViewById<View>(R.id.activity_carousel_see_all)!!.performClick()
        assertTrue(app.screens().toString(), app.waitForScreen("ProgramActivitiesFragment"))
        assertShown("Annual check-up")
        assertShown("Read: better sleep habits")
    }
}
