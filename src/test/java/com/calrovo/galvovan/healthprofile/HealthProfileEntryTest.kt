package com.calrovo.galvovan.healthprofile

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.calrovo.galvovan.bundle.RewardsEntryHarness
import com.calrovo.galvovan.bundle.iconContrast
import com.calrovo.galvovan.healthprofile.bundle.ViewType
import com.calrovo.galvovan.healthprofile.presentation.R
import com.calrovo.galvovan.minisurvey.presentation.InputPageContent
import com.calrovo.galvovan.minisurvey.presentation.InterstitialPageContent
import com.calrovo.galvovan.minisurvey.presentation.MultiSelectPageContent
import com.calrovo.galvovan.minisurvey.presentation.SingleSelectPageContent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Flow 5 as the host starts it: the rewards module's init, then the entry fragment for the health
 * profile, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class HealthProfileEntryTest {

    private val harness = RewardsEntryHarness()
    private val profilePath = "services/healthprofile/healthprofile/v3"

    @After
    fun tearDown() = harness.stop()

    @Test
    fun healthProfileShowsTheScoreAndTheNumbersFromTheBackend() {
        harness.startHealthSurveyEntry(ViewType.HEALTH_PROFILE, true)

        val expected = harness.backendGet(profilePath).getAsJsonObject("userFacts")
            .getAsJsonObject("healthScore").get("value").asDouble.toInt().toString()
        fun score() = harness.activity.findViewById<TextView>(R.id.scale_value)?.text?.toString()
        harness.waitFor { score() == expected }
        assertEquals(harness.texts().toString(), expected, score())

        // the stand-in's readings: BMI, blood pressure, cholesterol (total, HDL, LDL, triglycerides)
        // and blood sugar (fasting glucose, A1C)
        val numbers = listOf("24.2", "128", "84", "185.0", "55.0", "110.0", "140.0", "92.0", "5.4")
        val seen = harness.waitForListTexts(R.id.rv_healthprofile, numbers)
        assertTrue(seen.toString(), seen.containsAll(numbers))
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aFactorsDetailListsItsRecommendationsAndOneIsSnoozedWithAReason() {
        harness.phone()
        harness.startHealthSurveyEntry(ViewType.HEALTH_PROFILE, true)
        // The profile's back arrow shows on the entry's bar.
        val toolbar = harness.activity.findViewById<Toolbar>(com.calrovo.galvovan.healthprofile.bundle.R.id.toolbar)!!
        assertTrue(harness.waitFor { toolbar.isShown })
        assertTrue(iconContrast(toolbar, toolbar.children.filterIsInstance<ImageButton>().first()) > 96)
        // the score card's factor slots: a name and the card that opens its detail, tapped by finger
        val names = listOf(R.id.healthfactor_name1, R.id.healthfactor_name2, R.id.healthfactor_name3, R.id.healthfactor_name4)
        val cards = listOf(R.id.ha_score_layout1, R.id.ha_score_layout2, R.id.ha_score_layout3, R.id.ha_score_layout4)
        fun sleepSlot() = names.indexOfFirst { harness.activity.findViewById<TextView>(it)?.text?.toString() == "Sleep" }
        harness.waitFor { sleepSlot() >= 0 }
        val card = harness.activity.findViewById<View>(cards[sleepSlot()])!!
        // The factor cards stand below the first screenful of the profile's list, so the member drags it up first.
        dragListUp(harness.activity.findViewById(R.id.healthfactorviewpager)!!, card)
        harness.fingerTap(card)

        // the first three of the factor's recommendations; the fourth waits behind "see more"
        val firstThree = listOf("Keep a bedtime", "Screens off", "Cool room")
        val seen = harness.waitForListTexts(R.id.rv_healthfactor, firstThree)
        assertTrue(seen.toString(), seen.containsAll(firstThree) && "Less caffeine" !in seen)

        // the first one is snoozed: dismiss, then the reason
        harness.activity.findViewById<RecyclerView>(R.id.rv_healthfactor)!!.scrollToPosition(0)
        harness.waitFor { "Keep a bedtime" in harness.texts() }
        harness.fingerTap(harness.activity.findViewById(R.id.dismiss_btn)!!)
        harness.waitFor { harness.activity.findViewById<View>(R.id.not_interested_btn)?.isShown == true }
        harness.fingerTap(harness.activity.findViewById(R.id.not_interested_btn)!!)

        harness.waitFor { "Keep a bedtime" !in harness.texts() }
        val after = harness.waitForListTexts(R.id.rv_healthfactor, listOf("Less caffeine"))
        assertTrue(after.toString(), "Keep a bedtime" !in after && "Less caffeine" in after)
        val snoozed = harness.backendGet("services/healthprofile/healthprofile/v1/recommendations?category=sleep")
            .getAsJsonObject("sleep").getAsJsonArray("items").map { it.asJsonObject }
            .first { it.get("recommendationId").asString == "rec-sleep-1" }
        assertEquals("NotInterested", snoozed.getAsJsonObject("suppressionInfo").get("suppressionReason").asString)
    }

    /**
     * The member's finger drags the profile's list up from just above [pager] (a drag that starts
     * on the pager is the pager's) until [view] stands in the middle of the window, and rests before
     * lifting, so the list does not fling.
     */
    private fun dragListUp(pager: View, view: View) {
        val at = IntArray(2).also(pager::getLocationInWindow)
        val x = pager.width / 2f
        val y = at[1] - 20f
        val dy = IntArray(2).also(view::getLocationInWindow)[1] - harness.activity.resources.displayMetrics.heightPixels / 2f
        val root = pager.rootView
        val start = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0))
        for (step in 1..10) {
            root.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 16L, MotionEvent.ACTION_MOVE, x, y - dy * step / 10, 0))
        }
        root.dispatchTouchEvent(MotionEvent.obtain(start, start + 1000, MotionEvent.ACTION_MOVE, x, y - dy, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(start, start + 1000, MotionEvent.ACTION_UP, x, y - dy, 0))
    }

    @Test
    fun retakingTheSurveyRunsItsPagesToTheEndAndReturnsToTheProfile() {
        harness.startHealthSurveyEntry(ViewType.HEALTH_PROFILE, true)
        fun retake() = harness.activity.findViewById<View>(R.id.ha_score_retake_survey_button)
        harness.waitFor { retake()?.isShown == true }
        retake()!!.performClick()

        val (survey, welcome) = harness.waitForPage<InterstitialPageContent>()
        survey.viewModel.onContinueClick(welcome)
        survey.viewModel.onContinueClick(harness.waitForPage<SingleSelectPageContent>().second, "sleepUnder6")
        survey.viewModel.onContinueClick(harness.waitForPage<MultiSelectPageContent>().second, setOf("run"))
        survey.viewModel.onContinueClick(
            harness.waitForPage<InputPageContent>().second, mapOf("systolic" to "118", "diastolic" to "76")
        )
        harness.answerThePagesAfterTheNumbers(survey)

        harness.waitFor { harness.miniSurvey() == null && "HealthProfileFragment" in harness.screens() }
        assertEquals(null, harness.miniSurvey())
        assertTrue(harness.screens().toString(), "HealthProfileFragment" in harness.screens())
        assertEquals("completedSurvey", harness.backend.state().surveyStatus)
        val pressure = harness.backendGet(profilePath).getAsJsonArray("biometric").map { it.asJsonObject }
            .first { it.get("indicator").asString == "bloodPressure" }.getAsJsonArray("acuities")
            .map { it.asJsonObject.get("value").asDouble }
        assertEquals(listOf(118.0, 76.0), pressure)
    }
}
