package com.calrovo.galvovan.rallyrewards

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calrovo.galvovan.bundle.GalvovanRallyRewardsBundle.LineOfBusiness
import com.calrovo.galvovan.bundle.RewardsEntryHarness
import com.calrovo.galvovan.rallyrewards.presentation.R
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Hand-offs to the host: the go-paperless activity (from the program's activities) of an enrolled Medicare member leaves rewards
 * through the host's callbacks (the vendor SSO, or the host's communication preferences screen when
 * the host turns on native navigation for it).
 */
@RunWith(RobolectricTestRunner::class)
class HostHandOffTest {
    private val app = RewardsEntryHarness()
    private val host = CopyOnWriteArrayList<String>()

    @After
    fun tearDown() = app.stop()

    private fun advanceUntil(until: () -> Boolean) = app.waitRunning(stepMillis = 500, until = until)

    private fun shown(text: String) = app.texts().any { it.contains(text) }

    private fun find(view: View, text: String): View? = when {
        !view.isShown -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** The paperless activity is listed only when the host turns it on (enableMnrRewardsPaperlessActivity). */
    private fun tapPaperlessActivity(features: Set<String>) {
        app.lineOfBusiness = LineOfBusiness.MNR
        app.ssoByVendorId = { host += "sso $it" }
        app.navigateToScreen = { host += "screen $it" }
        app.start(features = features + "enableMnrRewardsPaperlessActivity")
        app.activity.findViewById<View>(R.id.enrollment_primary_cta_btn)!!.performClick()
        assertTrue(app.screens().toString(), advanceUntil { "EmployerRewardsFragment" in app.screens() && shown("Read about sleep") })

        // The carousel holds the first four activities; the program's list holds them all.
        val seeAll = app.activity.findViewById<View>(R.id.activity_carousel_see_all)!!
        assertTrue(app.waitFor { seeAll.isShown })
        seeAll.performClick()
        assertTrue(app.screens().toString(), advanceUntil { "ProgramActivitiesFragment" in app.screens() && shown("Go paperless") })
        var card = find(app.activity.window.decorView, "Go paperless")
        while (card != null && !card.isClickable) card = card.parent as? View
        card!!.performClick()
        assertTrue(app.screens().toString(), advanceUntil { "ActivityDetailsFragment" in app.screens() })
        assertTrue(app.texts().toString(), advanceUntil { shown("Attest default button sms or paperless activity") })
        app.activity.findViewById<View>(R.id.activity_details_primary_cta_btn)!!.performClick()
    }

    @Test
    fun paperlessGoesToTheVendorSso() {
        tapPaperlessActivity(features = emptySet())
        assertEquals(listOf("sso MnRUcardPaperless"), host)
    }

    @Test
    fun paperlessWithNativeNavigationOpensTheHostsCommunicationPreferences() {
        tapPaperlessActivity(features = setOf("enableMnrRewardsPaperlessNavigationToNative"))
        assertEquals(listOf("screen CommunicationPreferences"), host)
    }
}
