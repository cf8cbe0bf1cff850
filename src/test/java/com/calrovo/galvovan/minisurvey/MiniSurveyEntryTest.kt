package com.calrovo.galvovan.minisurvey

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.calrovo.galvovan.bundle.RewardsEntryHarness
import com.calrovo.galvovan.healthprofile.bundle.HealthProfileSurveyBundle
import com.calrovo.galvovan.healthprofile.bundle.ViewType
import com.calrovo.galvovan.minisurvey.presentation.ErrorPageContent
import com.calrovo.galvovan.minisurvey.presentation.InputPageContent
import com.calrovo.galvovan.minisurvey.presentation.InterstitialPageContent
import com.calrovo.galvovan.minisurvey.presentation.MiniSurveyFragment
import com.calrovo.galvovan.minisurvey.presentation.MiniSurveyPageContent
import com.calrovo.galvovan.minisurvey.presentation.MultiSelectPageContent
import com.calrovo.galvovan.minisurvey.presentation.SingleSelectPageContent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Flow 4 as the host starts it: the health survey bundle's entry fragment for the mini survey,
 * answered page by page against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class MiniSurveyEntryTest {

    private val harness = RewardsEntryHarness()
    private val backend get() = harness.backend

    @After
    fun tearDown() = harness.stop()

    private fun find(manager: FragmentManager): MiniSurveyFragment? {
        for (fragment: Fragment in manager.fragments) {
            if (fragment is MiniSurveyFragment) return fragment
            find(fragment.childFragmentManager)?.let { return it }
        }
        return null
    }

    private inline fun <reified T : MiniSurveyPageContent> waitForPage(activity: AppCompatActivity): Pair<MiniSurveyFragment, T> {
        var last: Any? = null
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val fragment = find(activity.supportFragmentManager)
            last = fragment?.viewModel?.content?.currentPage
            if (last is T) return fragment!! to last
            Thread.sleep(50)
        }
        throw AssertionError("expected a ${T::class.simpleName}, page is $last")
    }

    @Test
    fun answersGoToTheBackendPageByPageAndAnOutOfRangeNumberIsHeldBack() {
        // flow 4: after the rewards module's init, the host shows the health survey entry for the mini survey
        harness.start()
        val activity = harness.activity
        val container = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        val entry = HealthProfileSurveyBundle.getInstance()
            .getEntryFragment("uhcZaldatixLong", "UHC Zaldatix Survey", ViewType.MINI_SURVEY, false)
        activity.supportFragmentManager.beginTransaction().replace(container.id, entry, "4").commitNow()

        val (survey, welcome) = waitForPage<InterstitialPageContent>(activity)
        survey.viewModel.onContinueClick(welcome)
        val sleep = waitForPage<SingleSelectPageContent>(activity).second
        assertEquals("How many hours do you sleep?", sleep.title)
        survey.viewModel.onContinueClick(sleep, "sleep6to8")
        val activities = waitForPage<MultiSelectPageContent>(activity).second
        survey.viewModel.onContinueClick(activities, setOf("walk", "swim"))
        val pressure = waitForPage<InputPageContent>(activity).second

        // a systolic reading above the page's maximum stays on the device
        fun answersSent() = backend.received().count { it.method == "POST" && it.path.endsWith("surveys/responses") }
        val sent = answersSent()
        survey.viewModel.onContinueClick(pressure, mapOf("systolic" to "300", "diastolic" to "80"))
        waitForPage<ErrorPageContent>(activity)
        assertEquals(sent, answersSent())

        // the last answer completes the survey
        survey.viewModel.onContinueClick(pressure, mapOf("systolic" to "120", "diastolic" to "80"))
        val deadline = System.currentTimeMillis() + 20_000
        while (backend.state().surveyStatus != "completedSurvey" && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals("completedSurvey", backend.state().surveyStatus)
    }
}
