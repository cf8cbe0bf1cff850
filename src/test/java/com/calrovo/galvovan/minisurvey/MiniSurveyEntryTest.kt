/*
 * Drives the mini survey entry through its fragment's view model and its Compose semantics tree,
 * then checks what the local RewardsBackend received and stored. Each test starts the entry with
 * startHealthSurveyEntry, and answerUpToTheNumbers walks the welcome, sleep and activities pages
 * to reach the blood-pressure input page. From there, answers go in either straight through
 * onContinueClick or as a member would give them, through the type, typeAndContinue and tap
 * helpers, which act on semantics actions. Completion is judged by the backend's surveyStatus, and
 * the results by the health profile's lifestyle data or by the bodies of the posted responses.
 */
package com.calrovo.galvovan.minisurvey

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.calrovo.galvovan.bundle.RewardsEntryHarness
import android.view.MotionEvent
import android.widget.CalendarView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsNode
import com.calrovo.galvovan.healthprofile.answerThePagesAfterTheNumbers
import com.calrovo.galvovan.healthprofile.backendGet
import com.calrovo.galvovan.healthprofile.bundle.ViewType
import com.calrovo.galvovan.healthprofile.startHealthSurveyEntry
import com.calrovo.galvovan.healthprofile.waitForListTexts
import com.calrovo.galvovan.healthprofile.waitForPage
import com.calrovo.galvovan.minisurvey.presentation.InputPageContent
import com.calrovo.galvovan.minisurvey.presentation.DropDownPageContent
import com.calrovo.galvovan.minisurvey.presentation.InterstitialPageContent
import com.calrovo.galvovan.minisurvey.presentation.LikertScalePageContent
import com.calrovo.galvovan.minisurvey.presentation.MiniSurveyFragment
import com.calrovo.galvovan.minisurvey.presentation.MultiSelectPageContent
import com.calrovo.galvovan.minisurvey.presentation.SingleSelectPageContent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

/**
 * Flow 4 as the host starts it: the health survey bundle's entry fragment for the mini survey
 * (the navigation_health_profile_ms graph), answered page by page against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class MiniSurveyEntryTest {

    /**
     * JUnit 4 builds a new instance for each test, so each test gets its own harness and backend.
     */
    private val harness = RewardsEntryHarness()
    /**
     * A getter, so it reads the harness's backend each time it is used rather than once at
     * construction.
     */
    private val backend get() = harness.backend

    @After
    fun tearDown() = harness.stop()

    /** Answers the welcome, sleep and activities pages; the survey screen and the numbers page. */
    private fun answerUpToTheNumbers(activities: Set<String>): Pair<MiniSurveyFragment, InputPageContent> {
        // waitForPage returns the survey fragment first and the page of the asked type second; the
        // fragment's view model answers every later page.
        val (survey, welcome) = harness.waitForPage<InterstitialPageContent>()
        // The welcome page carries no answer, so it is continued with the page alone.
        survey.viewModel.onContinueClick(welcome)
        val sleep = harness.waitForPage<SingleSelectPageContent>().second
        assertEquals("How many hours do you sleep?", sleep.title)
        survey.viewModel.onContinueClick(sleep, "sleep6to8")
        // The activities given here decide the lifestyle results the tests later read back.
        survey.viewModel.onContinueClick(harness.waitForPage<MultiSelectPageContent>().second, activities)
        return survey to harness.waitForPage<InputPageContent>().second
    }

    /** Types the readings into the page's fields as a member does. */
    private fun type(vararg readings: String) {
        // The text fields are the nodes offering SetText, in the tree's order; a reading goes to
        // the field with the same index, so a reading with no field to match throws.
        val fields = harness.composeNodes().filter { SemanticsActions.SetText in it.config }
        // With no readings nothing is typed, which lets typeAndContinue() press Continue on an
        // empty page.
        readings.forEachIndexed { i, reading -> fields[i].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(reading)) }
        harness.waitFor { true }
    }

    /** Types the readings and taps Continue. */
    private fun typeAndContinue(vararg readings: String) {
        type(*readings)
        // Matches a node whose text list has an entry exactly "Continue"; tap then needs that node
        // to offer OnClick.
        tap { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Continue" } == true }
    }

    /**
     * first throws when no node matches and offers OnClick, so a missing button fails the test
     * here.
     */
    private fun tap(node: (SemanticsNode) -> Boolean) =
        harness.composeNodes().first { node(it) && SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()

    /**
     * Nodes without a Text property contribute nothing, via orEmpty.
     */
    private fun RewardsEntryHarness.composeTexts() = composeNodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    /**
     * Reads the health profile from the backend and takes the acuity of the first lifestyle entry
     * whose indicator is "exercise"; first throws when there is none.
     */
    private fun exerciseAcuity() = harness.backendGet("services/healthprofile/healthprofile/v3")
        .getAsJsonArray("lifestyle").map { it.asJsonObject }
        .first { it.get("indicator").asString == "exercise" }.get("acuity").asDouble

    @Test
    fun answersGoToTheBackendPageByPageAndAnOutOfRangeNumberIsHeldBack() {
        harness.startHealthSurveyEntry(ViewType.MINI_SURVEY, false)
        val (survey, pressure) = answerUpToTheNumbers(setOf("walk", "swim"))

        // a systolic reading above the page's maximum stays on the device
        fun answersSent() = backend.received().count { it.method == "POST" && it.path.endsWith("surveys/responses") }
        // A snapshot taken before the out-of-range reading, compared again after it.
        val sent = answersSent()
        // The readings fill the fields in order: systolic "300" and diastolic "80".
        typeAndContinue("300", "80")
        // the page names its range under the reading
        assertTrue(harness.composeTexts().toString(), harness.waitFor { "Mini survey error range: 70 250" in harness.composeTexts() })
        // The count is unchanged, so the rejected page posted no answer.
        assertEquals(sent, answersSent())

        // the pages after the numbers complete the survey
        survey.viewModel.onContinueClick(pressure, mapOf("systolic" to "120", "diastolic" to "80"))
        harness.answerThePagesAfterTheNumbers(survey)
        // The result of waitFor is not asserted here; the next line fails the test if the survey
        // never completes.
        harness.waitFor { backend.state().surveyStatus == "completedSurvey" }
        assertEquals("completedSurvey", backend.state().surveyStatus)
        // The value follows from the activities chosen (walk and swim); goBackUndoesTheLastAnswer
        // expects 0.3 for run alone, with the same 1e-9 tolerance.
        assertEquals(0.5, exerciseAcuity(), 1e-9)
    }

    @Test
    fun goBackUndoesTheLastAnswer() {
        harness.startHealthSurveyEntry(ViewType.MINI_SURVEY, false)
        val (survey, pressure) = answerUpToTheNumbers(setOf("walk", "swim"))

        // back from the numbers: the activities page again, answered anew
        survey.viewModel.onGoBackClick(pressure)
        // Only "run" is given now; the earlier walk and swim must not count toward the result.
        survey.viewModel.onContinueClick(harness.waitForPage<MultiSelectPageContent>().second, setOf("run"))
        survey.viewModel.onContinueClick(
            harness.waitForPage<InputPageContent>().second, mapOf("systolic" to "120", "diastolic" to "80")
        )
        harness.answerThePagesAfterTheNumbers(survey)
        harness.waitFor { backend.state().surveyStatus == "completedSurvey" }

        // only the answer given after going back counts (running alone)
        assertEquals(0.3, exerciseAcuity(), 1e-9)
    }

    @Test
    fun withTheHubTheFinishedSurveyShowsTheHealthProfileWithTheNewNumbers() {
        // flow 4 when the host asks for the hub once the survey is done
        harness.startHealthSurveyEntry(ViewType.MINI_SURVEY, true)
        val (survey, pressure) = answerUpToTheNumbers(setOf("walk"))
        survey.viewModel.onContinueClick(pressure, mapOf("systolic" to "118", "diastolic" to "76"))
        harness.answerThePagesAfterTheNumbers(survey)

        assertTrue(harness.screens().toString(), harness.waitForScreen("HealthProfileFragment"))
        val numbers = listOf("118", "76")
        // Collects the texts seen in the health profile's list, waiting for the two readings
        // entered above.
        val seen = harness.waitForListTexts(com.calrovo.galvovan.healthprofile.presentation.R.id.rv_healthprofile, numbers)
        assertTrue(seen.toString(), seen.containsAll(numbers))
    }

    @Test
    fun eachPageTypeShowsItsChoicesOrItsMistakeAndSavesTheAnswer() {
        harness.startHealthSurveyEntry(ViewType.MINI_SURVEY, false)
        val (survey, pressure) = answerUpToTheNumbers(setOf("walk"))
        survey.viewModel.onContinueClick(pressure, mapOf("systolic" to "120", "diastolic" to "80"))
        // Likert and drop-down pages show their choices
        val likert = harness.waitForPage<LikertScalePageContent>().second
        // The choice label "Sometimes" showing means the Likert page rendered its choices.
        assertTrue(harness.composeTexts().toString(), harness.waitFor { "Sometimes" in harness.composeTexts() })
        survey.viewModel.onContinueClick(likert, "stressSometimes")
        val dropDown = harness.waitForPage<DropDownPageContent>().second
        assertTrue(harness.composeTexts().toString(), harness.waitFor { "How many fruit and vegetable servings do you eat a day?" in harness.composeTexts() })
        survey.viewModel.onContinueClick(dropDown, "produce2to4")

        // the date page: Continue with no date names the mistake; a date picked on the calendar is sent
        harness.waitForPage<InputPageContent>("checkup")
        // No readings: this only presses Continue with the date still empty.
        typeAndContinue()
        assertTrue(harness.composeTexts().toString(), harness.waitFor { "Mini survey error must be date" in harness.composeTexts() })
        // the date box takes the member's touch (its semantics name it only)
        val box = harness.composeNodes().first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.any { d -> d.startsWith("Mini survey date:") } == true }
        // A down then an up at the box's centre, dispatched to the window's decor view, make a tap
        // at event time 0.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            harness.activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, box.boundsInWindow.center.x, box.boundsInWindow.center.y, 0))
        }
        harness.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The first CalendarView inside the date dialog's window.
        val calendar = harness.shownViews(CalendarView::class.java, (ShadowDialog.getLatestDialog() as AlertDialog).window!!.decorView).first()
        // Reaches the CalendarView's date listener by reflection through its delegate and calls it
        // as a selection would.
        ReflectionHelpers.getField<CalendarView.OnDateChangeListener>(ReflectionHelpers.getField(calendar, "mDelegate"), "mOnDateChangeListener")
            .onSelectedDayChange(calendar, 2026, 0, 5)
        typeAndContinue()

        // the text area counts down past its limit, then sends the member's text
        harness.waitForPage<InputPageContent>("notes")
        // 1001 characters against the countdown shown next: a remaining count of -1 means the
        // limit is 1000 (1000 - 1001 = -1).
        type("x".repeat(1001))
        assertTrue(harness.composeTexts().toString(), harness.waitFor { "Mini survey text remaining character: -1" in harness.composeTexts() })
        // SetText replaces the whole field, so the 1001 characters give way to "Sleeping better"
        // before Continue.
        typeAndContinue("Sleeping better")
        harness.waitFor { backend.state().surveyStatus == "completedSurvey" }
        // The bodies of all response posts; the date and the text may each sit in a different
        // post, hence the two separate any checks.
        val answers = backend.received().filter { it.path.endsWith("surveys/responses") }.map { it.body }
        assertTrue(answers.toString(), answers.any { "2026-01-05" in it } && answers.any { "Sleeping better" in it })
        assertEquals("completedSurvey", backend.state().surveyStatus)
    }
}
