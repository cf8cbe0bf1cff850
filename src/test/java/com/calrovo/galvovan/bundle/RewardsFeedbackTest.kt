package com.calrovo.galvovan.bundle

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageButton
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import com.calrovo.galvovan.rallyrewards.presentation.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The entry's iPerceptions feedback button (on for the UHC design system with the host's
 * enableIperceptionsPhase2 flag) opens the feedback survey at the host's URL and hides itself
 * there; the survey's close goes back. A feedback link handed to the entry opens the same screen.
 */
@RunWith(RobolectricTestRunner::class)
class RewardsFeedbackTest {
    private val app = RewardsEntryHarness()

    @After
    fun tearDown() = app.stop()

    @Test
    fun theFeedbackButtonOpensTheSurveyAtTheHostsUrl() {
        val url = app.backend.baseUrl() + "feedback/survey"
        app.iperceptionsFeedbackURL = url
        app.start(features = setOf("enableIperceptionsPhase2"))
        val button = app.activity.findViewById<View>(com.calrovo.galvovan.bundle.R.id.feedback_button)!!
        assertTrue(button.isShown)

        button.performClick()
        assertTrue(app.screens().toString(), app.waitForScreen("FeedbackFragment"))
        val page = app.activity.findViewById<WebView>(R.id.web_page)!!
        assertTrue(app.waitFor { shadowOf(page).lastLoadedUrl == url })
        assertFalse(button.isShown)

        val survey = app.shownViews(Toolbar::class.java).first { it.title == "Give Feedback" }
        (0 until survey.childCount).map { survey.getChildAt(it) }.first { it is ImageButton }.performClick()
        assertTrue(app.screens().toString(), app.waitFor { "FeedbackFragment" !in app.screens() })
        assertTrue(app.waitFor { button.isShown })

        assertFalse(app.entry.handleDeepLink(Intent()))
        assertTrue(app.entry.handleDeepLink(Intent(Intent.ACTION_VIEW, Uri.parse("rally-galvovan://rewards/feedback"))))
        assertTrue(app.screens().toString(), app.waitForScreen("FeedbackFragment"))
        assertEquals(1, app.screens().count { it == "FeedbackFragment" })
    }
}
