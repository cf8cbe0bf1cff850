package com.calrovo.galvovan.stride

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calrovo.galvovan.bundle.RewardsEntryHarness
import com.calrovo.galvovan.stride.presentation.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * The step program of the stand-in (goals Light 5,000, Moderate 7,500 and Active 10,000 steps a
 * day; the tracker's steps by day), entered through the employer activity's calendar link before
 * the member has joined.
 */
@RunWith(RobolectricTestRunner::class)
class StrideProgramTest {
    private val app = RewardsEntryHarness()

    @Before
    fun setUp() { DebugLog.plant(); app.start() }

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
    private fun clickText(text: String) {
        fun find(view: View): View? = when {
            !view.isShown -> null
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        assertShown(text)
        var view = find(app.activity.window.decorView)!!
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
    }

    /** The content descriptions of the calendar's days shown now. */
    private fun days(view: View = app.activity.window.decorView): List<String> = when {
        !view.isShown -> emptyList()
        view.javaClass.simpleName == "StrideCalendarDayView" -> listOfNotNull(view.contentDescription?.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { days(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun joiningWithAGoalShowsTheMonthsStepsAndALevelChangeStartsNextMonth() {
        val year = LocalDate.now().year
        app.open("rally-galvovan://stride/calendar?activityId=act-stride&startDate=$year-01-01T00:00&from=")

        // Not a member yet: the onboarding pages, then the goal list (a tracker is linked).
        assertTrue(app.screens().toString() + app.backend.received().map { it.method + " " + it.path + " " + it.query }, app.waitForScreen("StrideActivityDetailFragment"))
        click(R.id.skip_link)
        click(R.id.get_started)
        assertTrue(app.screens().toString() + app.backend.received().map { it.method + " " + it.path + " " + it.query }, app.waitForScreen("StrideGoalFragment"))
        clickText("Moderate")

        assertShown("7,500")
        click(R.id.cta_button)

        // Joined: the month's calendar with each day's steps; today's 6,400 are under the goal.
        assertTrue(app.screens().toString() + app.backend.received().map { it.method + " " + it.path + " " + it.query }, app.waitForScreen("StrideCalendarFragment"))
        assertShown(app.activity.getString(R.string.stride_days_completed))
        assertTrue(days().toString(), app.waitFor { days().any { it.contains("today") && it.contains("6400 steps, goal not reached") } })
        val yesterday = LocalDate.now().minusDays(1)
        if (yesterday.month == LocalDate.now().month) {
            assertTrue(days().toString(), days().any { it.contains("8100 steps, goal reached") })
        }

        // Changing the level from the calendar's level: it starts on the first of next month.
        click(R.id.header_level)
        assertTrue(app.screens().toString() + app.backend.received().map { it.method + " " + it.path + " " + it.query }, app.waitForScreen("StrideGoalFragment"))
        clickText("Active")
        assertTrue(app.screens().toString() + app.backend.received().map { it.method + " " + it.path + " " + it.query }, app.waitForScreen("StrideLevelChangeFragment"))
        click(R.id.submit_button)
        app.confirmDialog()
        val nextMonth = LocalDate.now().withDayOfMonth(1).plusMonths(1).format(DateTimeFormatter.ofPattern("MM/dd/yy"))
        assertTrue(app.screens().toString() + app.backend.received().map { it.method + " " + it.path + " " + it.query }, app.waitForScreen("StrideCalendarFragment"))
        assertShown(app.activity.getString(R.string.new_level_effective_x, nextMonth))
    }
}
