package com.calrovo.galvovan.rallyrewards

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.calrovo.galvovan.bundle.GalvovanRallyRewardsBundle.LineOfBusiness
import com.calrovo.galvovan.bundle.RewardsEntryHarness
import com.calrovo.galvovan.rallyrewards.presentation.R
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * An employer-program activity attested from its details screen, opened from the employer rewards
 * tab of an enrolled member: the stand-in completes the activity and adds its reward to the
 * gift-card balance ($150 at the start).
 */
@RunWith(RobolectricTestRunner::class)
class ActivityAttestationTest {
    private val app = RewardsEntryHarness()

    @Before
    fun setUp() {
        app.lineOfBusiness = LineOfBusiness.MNR
        app.start()
        app.activity.findViewById<View>(R.id.enrollment_primary_cta_btn)!!.performClick()
        assertTrue(app.screens().toString(), advanceUntil { "EmployerRewardsFragment" in app.screens() })
    }

    @After
    fun tearDown() = app.stop()

    private fun requests() = app.backend.received().map { it.method + " " + it.path }

    /** Lets the main looper's clock run (loaders, animations) until [until] holds. */
    private fun advanceUntil(until: () -> Boolean) = app.waitFor {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        until()
    }

    private fun assertShown(text: String) =
        assertTrue("${app.texts()} ${requests()}", advanceUntil { app.texts().any { it.contains(text) } })

    private fun find(view: View, text: String): View? = when {
        !view.isShown -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    private fun tap(text: String) {
        assertShown(text)
        var view = find(app.activity.window.decorView, text)
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
    }

    /**
     * Swipes the employer rewards tab's activity carousel to the activity's card, taps it and then
     * the details screen's call to action.
     */
    private fun openActivity(title: String) {
        assertShown("Read about sleep")
        val carousel = app.activity.findViewById<ViewPager2>(R.id.activity_carousel_viewpager)!!
        (0 until carousel.adapter!!.itemCount).firstOrNull { page ->
            carousel.setCurrentItem(page, false)
            app.waitFor(3_000) { app.texts().contains(title) }
        }
        tap(title)
        assertTrue(app.screens().toString(), advanceUntil { "ActivityDetailsFragment" in app.screens() })
        assertShown(title)
        app.activity.findViewById<View>(R.id.activity_details_primary_cta_btn)!!.performClick()
    }

    private fun attested(activityId: String) = requests().count { it.endsWith("/activities/$activityId/attest") }

    @Test
    fun aCaptchaAttestationRefusesWrongLettersAndCompletesTheActivity() {
        openActivity("Read about sleep")
        assertTrue(app.screens().toString(), advanceUntil { "CaptchaAttestFragment" in app.screens() })
        val letter = { app.activity.findViewById<ViewGroup>(com.calrovo.galvovan.rewards.common.ui.R.id.captcha_view)!!.let { firstEditText(it)!! } }

        letter().text.append("X")
        assertShown("Text does not match")
        "SLEEP".forEach { letter().text.append(it.toString()) }

        assertTrue(app.screens().toString(), advanceUntil { "EmployerRewardsFragment" in app.screens() && attested("act-captcha") == 1 })
        assertShown("\$175")
    }

    @Test
    fun anOnlineFormAttestationRefusesEmptyFields() {
        openActivity("Annual check-up")
        assertTrue(app.screens().toString(), advanceUntil { "OnlineFormAttestationFragment" in app.screens() })

        app.activity.findViewById<View>(R.id.submit_button)!!.performClick()

        assertShown("Attest online form empty input field error")
        assertTrue("OnlineFormAttestationFragment" in app.screens())
        assertEquals(0, attested("act-form"))
    }

    @Test
    fun aContentAttestationShowsTheAgreementAndCompletesTheActivity() {
        openActivity("Read: better sleep habits")
        assertTrue(app.screens().toString(), advanceUntil { "ContentAttestationFragment" in app.screens() })
        assertShown("I read the guide to better sleep habits.")

        tap("Submit")

        assertTrue(app.screens().toString(), advanceUntil { "EmployerRewardsFragment" in app.screens() && attested("act-content") == 1 })
        assertShown("\$165")
    }

    private fun firstEditText(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { firstEditText(view.getChildAt(it)) }
        else -> null
    }
}
