package com.calrovo.galvovan.rallyrewards

import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.calrovo.galvovan.bundle.RewardsEntryHarness
import com.calrovo.galvovan.bundle.iconContrast
import com.calrovo.galvovan.common.model.HostAppConfiguration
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
 * The dashboard's toolbar as the shell's host gives it (with its dismiss callback): the cart opens
 * the choice order, whose screen gets the entry's own toolbar and goes back up with it; the
 * dashboard's close hands the member back to the host. Each toolbar's icons show on its bar.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RewardsDashboardMenuTest {
    private val app = RewardsEntryHarness()
    private var dismissed = 0

    @After
    fun tearDown() = app.stop()

    private fun navigationButton(toolbar: Toolbar) =
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<ImageButton>().first()

    @Test
    fun theCartOpensTheOrderAndTheCloseGoesBackToTheHost() {
        app.dismissFragment = { dismissed++ }
        app.start()
        app.activity.findViewById<View>(R.id.enrollment_primary_cta_btn)!!.performClick()
        assertTrue(app.screens().toString(), app.waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            "ForYouLandingFragment" in app.screens()
        })

        val dashboardToolbar = { app.shownViews(Toolbar::class.java).first { it.menu.findItem(R.id.menu_item_rewards_cart) != null } }
        assertTrue(app.waitFor { dashboardToolbar().menu.findItem(R.id.menu_item_rewards_cart).isVisible })
        val cart = dashboardToolbar().menu.findItem(R.id.menu_item_rewards_cart).actionView!!
        assertTrue(iconContrast(dashboardToolbar(), cart) > 96 && iconContrast(dashboardToolbar(), navigationButton(dashboardToolbar())) > 96)
        dashboardToolbar().menu.findItem(R.id.menu_item_rewards_cart).actionView!!.performClick()
        assertTrue(app.screens().toString(), app.waitForScreen("ChoiceRewardOrderFragment"))

        // The order screen shows the entry's toolbar; its back arrow goes up to the dashboard.
        val entryToolbar = app.entry.toolbar()
        assertTrue(app.waitFor { entryToolbar.isShown && entryToolbar.title == "Your order" })
        assertTrue(iconContrast(entryToolbar, navigationButton(entryToolbar)) > 96)
        navigationButton(entryToolbar).performClick()
        assertTrue(app.screens().toString(), app.waitFor { "ChoiceRewardOrderFragment" !in app.screens() && "ForYouLandingFragment" in app.screens() })
        assertEquals(0, dismissed)

        navigationButton(dashboardToolbar()).performClick()
        assertTrue(app.waitFor { dismissed == 1 })
    }

    /**
     * On a phone: the RALLY dashboard's coins tab puts the coin balance in its bar, whole on one
     * line, light on the widget's fill; the choice reward details, whose code shows no balance and
     * no settings, keep a one-line bar with a one-line title.
     */
    @Test
    @Config(qualifiers = "w360dp-h760dp")
    fun theBarsKeepOneLineAndShowTheBalanceAsTheCodeSetsIt() {
        app.hostAppConfiguration = HostAppConfiguration.RALLY
        app.phone()
        app.start()
        app.fingerTap(app.shownViews(TextView::class.java).first { it.text == "Rewards" })
        val barHeight = 56 * app.activity.resources.displayMetrics.density
        val bar = { app.shownViews(Toolbar::class.java).first { it.menu.findItem(R.id.menu_item_mini_balance_widget) != null } }
        val balance = { app.activity.findViewById<TextView>(com.calrovo.galvovan.rewards.common.ui.R.id.balance_widget_value) }
        assertTrue(app.texts().toString(), app.waitFor { balance()?.isShown == true && balance()!!.text == "1,200" })
        val balanceEnd = IntArray(2).also(balance()!!::getLocationInWindow)[0] + balance()!!.width
        assertTrue("${bar().height} ${balance()!!.lineCount} $balanceEnd",
            bar().height <= barHeight && balance()!!.lineCount == 1 && balanceEnd <= bar().width)
        assertTrue(iconContrast(balance()!!.parent as View, balance()!!) > 96)

        app.open("rally-galvovan://rewards/choice/details?type=GIFT_CARD&brandId=brand-coffee")
        assertTrue(app.screens().toString(), app.waitForScreen("ChoiceRewardsDetailsFragment"))
        val title = app.activity.getString(com.calrovo.galvovan.choicerewards.presentation.R.string.choice_rewards_detail_title)
        val shownTitle = { app.shownViews(TextView::class.java, bar()).firstOrNull { it.text == title } }
        assertTrue(app.texts().toString(), app.waitFor { shownTitle() != null })
        assertFalse(bar().menu.findItem(R.id.menu_item_mini_balance_widget).isVisible || balance()?.isShown == true ||
            bar().menu.findItem(R.id.menu_item_rewards_settings).isVisible)
        assertTrue("${bar().height}", bar().height <= barHeight && shownTitle()!!.lineCount == 1)
    }
}
