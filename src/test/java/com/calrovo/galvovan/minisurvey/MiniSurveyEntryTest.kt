package com.calrovo.galvovan.minisurvey

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.calrovo.galvovan.bundle.RewardsEntryHarness
import com.calrovo.galvovan.healthprofile.backendGet
import com.calrovo.galvovan.healthprofile.bundle.ViewType
import com.calrovo.galvovan.healthprofile.startHealthSurveyEntry
import com.calrovo.galvovan.healthprofile.waitForListTexts
import com.calrovo.galvovan.healthprofile.waitForPage
import com.calrovo.galvovan.minisurvey.presentation.InputPageContent
import com.calrovo.galvovan.minisurvey.presentation.InterstitialPageContent
import com.calrovo.galvovan.minisurvey.presentation.MiniSurveyFragment
import com.calrovo.galvovan.minisurvey.presentation.MultiSelectPageContent
import com.calrovo.galvovan.minisurvey.presentation.SingleSelectPageContent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Flow 4 as the host starts it: the health survey bundle's entry fragment for the mini survey
 * (the navigation_health_profile_ms graph), answered page by page against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class MiniSurveyEntryTest {

    private val harness = RewardsEntryHarness()
    private val backend get() = harness.backend

    @After
    fun tearDown() = harness.stop()

    /** Answers the welcome, sleep and activities pages; the survey screen and the numbers page. */
    private fun answerUpToTheNumbers(activities: Set<String>): Pair<MiniSurveyFragment, InputPageContent> {
        val (survey, welcome) = harness.waitForPage<InterstitialPageContent>()
        survey.viewModel.onContinueClick(welcome)
        val sleep = harness.waitForPage<SingleSelectPageContent>().second
        assertEquals("How many hours do you sleep?", sleep.title)
        survey.viewModel.onContinueClick(sleep, "sleep6to8")
        survey.viewModel.onContinueClick(harness.waitForPage<MultiSelectPageContent>().second, activities)
        return survey to harness.waitForPage<InputPageContent>().second
    }

    /** Types the two readings into the page's fields as a member does and taps Continue. */
    private fun typeAndContinue(vararg readings: String) {
        val fields = harness.composeNodes().filter { SemanticsActions.SetText in it.config }
        readings.forEachIndexed { i, reading -> fields[i].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(reading)) }
        harness.waitFor { true }
        harness.composeNodes().first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Continue" } == true }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun RewardsEntryHarness.composeTexts() = composeNodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    private fun exerciseAcuity() = harness.backendGet("services/healthprofile/healthprofile/v3")
        .getAsJsonArray("lifestyle").map { it.asJsonObject }
        .first { it.get("indicator").asString == "exercise" }.get("acuity").asDouble

    @Test
    fun answersGoToTheBackendPageByPageAndAnOutOfRangeNumberIsHeldBack() {
        harness.startHealthSurveyEntry(ViewType.MINI_SURVEY, false)
        val (survey, pressure) = answerUpToTheNumbers(setOf("walk", "swim"))

        // a systolic reading above the page's maximum stays on the device
        fun answersSent() = backend.received().count { it.method == "POST" && it.path.endsWith("surveys/responses") }
        val sent = answersSent()
        typeAndContinue("300", "80")
        // the page names its range under the reading
        assertTrue(harness.composeTexts().toString(), harness.waitFor { "Mini survey error range: 70 250" in harness.composeTexts() })
        assertEquals(sent, answersSent())

        // the last answer completes the survey
        survey.viewModel.onContinueClick(pressure, mapOf("systolic" to "120", "diastolic" to "80"))
        harness.waitFor { backend.state().surveyStatus == "completedSurvey" }
        assertEquals("completedSurvey", backend.state().surveyStatus)
        assertEquals(0.5, exerciseAcuity(), 1e-9)
    }

    @Test
    fun goBackUndoesTheLastAnswer() {
        harness.startHealthSurveyEntry(ViewType.MINI_SURVEY, false)
        val (survey, pressure) = answerUpToTheNumbers(setOf("walk", "swim"))

        // back from the numbers: the activities page again, answered anew
        survey.viewModel.onGoBackClick(pressure)
        survey.viewModel.onContinueClick(harness.waitForPage<MultiSelectPageContent>().second, setOf("run"))
        survey.viewModel.onContinueClick(
            harness.waitForPage<InputPageContent>().second, mapOf("systolic" to "120", "diastolic" to "80")
        )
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

        assertTrue(harness.screens().toString(), harness.waitForScreen("HealthProfileFragment"))
        val numbers = listOf("118", "76")
        val seen = harness.waitForListTexts(com.calrovo.galvovan.healthprofile.presentation.R.id.rv_healthprofile, numbers)
        assertTrue(seen.toString(), seen.containsAll(numbers))
    }
}
