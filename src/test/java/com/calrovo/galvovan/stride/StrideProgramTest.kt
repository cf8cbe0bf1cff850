package com.calrovo.galvovan.stride

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.calrovo.galvovan.bundle.RewardsEntryHarness
import com.calrovo.galvovan.stride.presentation.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * The step program of the stand-in (goals Light 5,000, Moderate 7,500 and Active 10,000 steps a
 * day; the tracker's steps by day), entered through the app's stride links: the employer
 * activity's calendar link before the member has joined, and the goal link.
 */
@RunWith(RobolectricTestRunner::class)
class StrideProgramTest {
    private val app = RewardsEntryHarness()

    @Before
    fun setUp() = app.start()

    @After
    fun tearDown() = app.stop()

    private fun assertShown(text: String) {
        assertTrue("$text not in ${app.texts()}", app.waitForText(text))
    }

    private fun click(id: Int) {
        assertTrue(app.texts().toString(), app.waitFor { app.activity.findViewById<View>(id)?.isShown == true })
        app.activity.findViewById<View>(id)!!.performClick()
    }

    /** Taps the row that shows [text] (the view itself or the nearest parent that takes clicks). */

    /** The calendar's days shown now. */
    private fun dayViews(view: View = app.activity.window.decorView): List<View> = when {
        !view.isShown -> emptyList()
        view.javaClass.simpleName == "StrideCalendarDayView" -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { dayViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun days(): List<String> = dayViews().mapNotNull { it.contentDescription?.toString() }

    private fun membershipLevel(): String? =
        app.backend.state().parts.getAsJsonObject("stride").get("membership")
            ?.takeIf { it.isJsonObject }?.asJsonObject?.getAsJsonObject("level")?.get("levelName")?.asString

    @Test
    fun beforeJoiningTheCalendarLinkShowsTheOnboardingWhoseGetStartedJoinsAtTheFirstLevel() {
        val year = LocalDate.now().year
        app.open("rally-galvovan://stride/calendar?activityId=act-stride&startDate=$year-01-01T00:00&from=")

        assertTrue(app.screens().toString(), app.waitForScreen("StrideActivityDetailFragment"))
        assertShown("Get set up")
        click(R.id.skip_link)
        click(R.id.get_started)
        assertTrue(app.screens().toString(), app.waitFor { "StrideActivityDetailFragment" !in app.screens() })
        assertEquals("LIGHT", membershipLevel())
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun joiningWithAGoalShowsTheMonthsStepsAndALevelChangeStartsNextMonth() {
        app.phone()
        val year = LocalDate.now().year
        app.open("rally-galvovan://stride/goal?activityId=act-stride&startDate=$year-01-01T00:00&from=")

        // Picking a goal shows the program at that goal; its button joins.
        assertTrue(app.screens().toString(), app.waitForScreen("StrideGoalFragment"))
        app.clickText("Moderate")
        assertTrue(app.screens().toString(), app.waitForScreen("StrideProgramDetailFragment"))
        assertShown(app.activity.getString(R.string.stride_steps_per_day, 7500))
        app.fingerTap(app.activity.findViewById(R.id.cta_button)!!)

        // Joined: the month's calendar with each day's steps; today's 6,400 are under the goal.
        assertTrue(app.screens().toString(), app.waitForScreen("StrideCalendarFragment"))
        assertEquals("MODERATE", membershipLevel())
        assertShown(app.activity.getString(R.string.stride_days_completed))
        assertTrue(days().toString(), app.waitFor { days().any { it.contains("today") && it.contains("6400 steps, goal not reached") } })
        if (LocalDate.now().dayOfMonth > 1) {
            assertTrue(days().toString(), days().any { it.contains("8100 steps, goal reached") })
        }
        // The month's days stand in a grid of week rows, seven a row.
        val rows = dayViews().groupBy { IntArray(2).also(it::getLocationInWindow)[1] }
        assertTrue(rows.keys.toString(), rows.size in 4..6 && rows.values.all { it.size <= 7 })

        // The calendar's info icon opens the icon legend, as wide as the screen nearly; its close button shuts it.
        // The month's title ends before the icon starts.
        val title = app.activity.findViewById<View>(R.id.title_month_year)!!
        val moreInfo = app.activity.findViewById<ImageView>(R.id.more_info)!!
        assertTrue(moreInfo.drawable != null && title.right <= moreInfo.left)
        app.fingerTap(moreInfo)
        assertTrue(app.screens().toString(), app.waitForScreen("StrideLegendFragment"))
        val legend = ShadowDialog.getLatestDialog()
        assertTrue(legend.window!!.decorView.width > app.activity.resources.displayMetrics.widthPixels * 3 / 4)
        legend.findViewById<ImageView>(R.id.legend_close)!!.apply { assertTrue(drawable != null) }.performClick()
        assertTrue(app.screens().toString(), app.waitFor { "StrideLegendFragment" !in app.screens() })

        // Changing the level from the calendar's level: it starts on the first of next month.
        click(R.id.header_level)
        assertTrue(app.screens().toString(), app.waitForScreen("StrideGoalFragment"))
        app.clickText("Active")
        assertTrue(app.screens().toString(), app.waitForScreen("StrideLevelChangeFragment"))
        click(R.id.submit_button)
        app.confirmDialog()
        val nextMonth = LocalDate.now().withDayOfMonth(1).plusMonths(1).format(DateTimeFormatter.ofPattern("MM/dd/yy"))
        assertTrue(app.screens().toString(), app.waitForScreen("StrideCalendarFragment"))
        assertShown(app.activity.getString(R.string.new_level_effective_x, nextMonth))
        assertEquals("MODERATE", membershipLevel())
    }
}
