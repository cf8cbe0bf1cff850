package com.calrovo.galvovan.healthprofile

import android.content.Intent
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.calrovo.galvovan.bundle.RewardsEntryHarness
import com.calrovo.galvovan.bundle.drag
import com.calrovo.galvovan.bundle.iconContrast
import com.calrovo.galvovan.healthprofile.bundle.ViewType
import com.calrovo.galvovan.healthprofile.presentation.HealthProfileSurveyEntryFragment
import com.calrovo.galvovan.healthprofile.presentation.main.HealthFactorDetailFragment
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
import org.robolectric.Shadows.shadowOf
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
        // The profile's back arrows show on the entry's bar and on the profile's own.
        val toolbar = harness.activity.findViewById<Toolbar>(com.calrovo.galvovan.healthprofile.bundle.R.id.toolbar)!!
        assertTrue(harness.waitFor { toolbar.isShown })
        assertTrue(iconContrast(toolbar, toolbar.children.filterIsInstance<ImageButton>().first()) > 96)
        assertBackArrowShows()
        // The factor cards stand below the first screenful of the profile's list: the member drags
        // the list up by a finger that starts on the cards.
        harness.fingerTap(dragToFactorCard("Sleep"))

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

        // The tip page's back arrow shows on its bar and takes the member back to the profile.
        harness.fingerTap(assertBackArrowShows())
        assertTrue(harness.waitFor { "HealthProfileFragment" in harness.screens() && "HealthFactorDetailFragment" !in harness.screens() })
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aSidewaysSwipeOnTheFactorCardsTurnsThePager() {
        harness.phone()
        harness.startHealthSurveyEntry(ViewType.HEALTH_PROFILE, true)
        dragToFactorCard("Sleep")
        val pager = harness.activity.findViewById<ViewPager2>(R.id.healthfactorviewpager)!!
        val top = IntArray(2).also(pager::getLocationInWindow)[1]
        drag(pager, pager.width * 0.85f, pager.height / 4f, -pager.width * 0.7f, 0f)

        // the pager's second page: stress, the fifth factor; the list stays where it was
        assertTrue(harness.waitRunning { pager.currentItem == 1 && pager.scrollState == ViewPager2.SCROLL_STATE_IDLE })
        assertEquals(top, IntArray(2).also(pager::getLocationInWindow)[1])
        val stress = IntArray(2).also(factorCard("Stress")::getLocationInWindow)[0]
        assertTrue("Stress at $stress", stress in 0 until pager.width)
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theMindAndDietCardsListTheirOwnTips() {
        harness.phone()
        harness.startHealthSurveyEntry(ViewType.HEALTH_PROFILE, true)
        harness.fingerTap(dragToFactorCard("Mood"))
        val mind = harness.waitForListTexts(R.id.rv_healthfactor, listOf("Breathe"))
        assertTrue(mind.toString(), "Breathe" in mind && "Keep a bedtime" !in mind)

        harness.fingerTap(assertBackArrowShows())
        harness.waitForScreen("HealthProfileFragment")
        harness.fingerTap(dragToFactorCard("Nutrition"))
        val diet = harness.waitForListTexts(R.id.rv_healthfactor, listOf("More greens"))
        assertTrue(diet.toString(), "More greens" in diet && "Keep a bedtime" !in diet && "Breathe" !in diet)
    }

    /** The score card's factor card named [name] (the card that opens its detail), once shown. */
    private fun factorCard(name: String): View {
        val cards = listOf(R.id.ha_score_layout1, R.id.ha_score_layout2, R.id.ha_score_layout3, R.id.ha_score_layout4)
        return harness.shownMatch { it.id in cards && name in harness.texts(it) }
    }

    /** The shown screen's own bar (the profile's or the tip page's) once its back arrow stands out as drawn; the arrow. */
    private fun assertBackArrowShows(): View {
        var contrast = 0
        var arrow: View? = null
        harness.waitRunning {
            val bar = harness.shownViews(Toolbar::class.java).lastOrNull { it.id == R.id.healthprofile_toolbar && it.navigationIcon != null }
            arrow = bar?.children?.filterIsInstance<ImageButton>()?.firstOrNull()
            contrast = arrow?.let { iconContrast(bar!!, it) } ?: 0
            contrast > 96
        }
        assertTrue("back arrow $arrow, contrast $contrast", contrast > 96)
        return arrow!!
    }

    /**
     * The member's finger drags the profile's list down to its top (it opens scrolled to the
     * numbers after a factor's page) by a finger off the factor cards, then up by a finger on the
     * cards until the card named [name] stands in the middle of the window; the card.
     */
    private fun dragToFactorCard(name: String): View {
        harness.waitRunning(1_000) { false }
        val list = harness.activity.findViewById<RecyclerView>(R.id.rv_healthprofile)!!
        fun pager() = harness.activity.findViewById<View>(R.id.healthfactorviewpager)
        fun top(view: View) = IntArray(2).also(view::getLocationInWindow)[1]
        repeat(5) {
            if (list.canScrollVertically(-1)) {
                // above the cards' pager, or below it when it reaches the list's top
                val y = pager()?.let { if (top(it) - top(list) < 60) top(it) + it.height - top(list) + 20f else null } ?: 20f
                drag(list, list.width / 2f, y, 0f, minOf(list.height / 2f, list.height - y - 10))
            }
        }
        val card = factorCard(name)
        val pager = pager()!!
        val window = harness.activity.resources.displayMetrics.heightPixels
        // on the cards, inside the window
        val y = minOf(pager.height / 2f, window - 40f - top(pager))
        val dy = top(card) + card.height / 2f - window / 2f
        if (dy > 0) drag(pager, pager.width / 2f, y, 0f, -dy)
        harness.waitFor { true }
        assertTrue("$name's card at ${top(card)} after the drag", top(card) + card.height / 2f < window)
        return card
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

    @Test
    fun theEntryScreenIsMadeAgainWhenTheHostRestoresIt() {
        harness.startHealthSurveyEntry(ViewType.HEALTH_PROFILE, true)
        val manager = harness.activity.supportFragmentManager
        val entry = manager.fragments.first { it is HealthProfileSurveyEntryFragment }
        // as the fragment manager restores it after the process was let go
        val state = manager.saveFragmentInstanceState(entry)
        val again = manager.fragmentFactory.instantiate(entry.javaClass.classLoader!!, entry.javaClass.name)
        again.setInitialSavedState(state)
        assertTrue(again is HealthProfileSurveyEntryFragment)
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPhoneTipOpensTheDialerOnce() {
        harness.phone()
        harness.startHealthSurveyEntry(ViewType.HEALTH_PROFILE, true)
        harness.fingerTap(dragToFactorCard("Sleep"))
        harness.waitForListTexts(R.id.rv_healthfactor, listOf("Keep a bedtime"))
        fun detail(manager: FragmentManager): HealthFactorDetailFragment? = manager.fragments.firstNotNullOfOrNull {
            it as? HealthFactorDetailFragment ?: detail(it.childFragmentManager)
        }
        val page = detail(harness.activity.supportFragmentManager)!!
        var dials = 0
        fun dialed() = generateSequence { shadowOf(harness.activity).nextStartedActivity }.count { it.action == Intent.ACTION_DIAL }

        // a tip whose call to action is a phone number, then "see more"
        page.viewModel.handleCdcClickedRecommendation("tel:5550100", "PHONE")
        harness.waitFor(2_000) { dials += dialed(); false }
        page.viewModel.showMoreList()
        harness.waitForListTexts(R.id.rv_healthfactor, listOf("Less caffeine"))
        harness.waitFor(2_000) { dials += dialed(); false }
        assertEquals(1, dials)
    }
}
