/*
 * Drives the tracker manager inside MainActivity through TrackerManagerHarness on a 360dp-wide
 * phone. It checks what the screens show and, through the backend's list of received requests,
 * what they sent. Each tap is followed by a wait for the next fragment's name or text before the
 * next tap, so no step acts on a screen that has not appeared yet. setUp starts the harness before
 * every test with only the dynamicFaqEnabled flag on. tearDown destroys the activity, stops Koin
 * and the backend, and clears the interactor cache, so the next test starts from nothing.
 */
package com.calrovo.galvovan.trackermanager

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import com.calrovo.galvovan.bundle.iconContrast
import com.calrovo.galvovan.bundle.touch
import com.calrovo.galvovan.devices.presentation.R
import com.calrovo.galvovan.common.ui.R as CommonR
import com.google.gson.JsonParser
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * A connected tracker's details, reached from the hub (flow 1): sync now, disconnect, and the
 * source of a data type changed from the hub's data tab.
 */
@RunWith(RobolectricTestRunner::class)
class TrackerDetailsTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own harness and a backend
     * freshly loaded from the seed.
     */
    private val app = TrackerManagerHarness()

    // JS turns the dynamic FAQ on, so a tracker's learn more page offers the FAQ.
    @Before
    fun setUp() = app.start(isFeatureEnabled = { it == "dynamicFaqEnabled" })

    /**
     * The harness stops the activity before Koin and the backend, so the screens are gone before
     * the objects they depend on.
     */
    @After
    fun tearDown() = app.stop()

    /**
     * The phone's row leads to its details; sync now must post the day's step count and leave a
     * last-synced date on both the details and the hub.
     */
    @Test
    @Config(qualifiers = "w360dp-h760dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun syncNowPostsThePhonesStepsAndTheHubShowsTheLastSync() {
        app.phone()
        // The member's phone is linked through Samsung Health, whose store counted 4321 steps today.
        val phone = app.activity.getString(R.string.tm_my_mobile_device_text)
        // tap walks up from the matching view to its nearest clickable ancestor, so the whole row
        // is clicked even when only an inner view carries the content description.
        app.tap { it.contentDescription == phone }
        app.fingerTapOn { it.id == R.id.sync_data_btn }
        // Samsung Health asks for its permissions first.
        app.confirmDialog()
        // Two-digit month, day and year joined by slashes, in the local zone: the form the labels
        // below print.
        val today = LocalDate.now().format(DateTimeFormatter.ofPattern("MM/dd/yy"))
        assertTrue(app.texts().toString(), app.waitForText("Last synced: $today"))
        // Collects the step value from every intraday POST, keyed by each summary's startTime; if
        // two posts share a startTime, associate keeps the later one.
        val postedSteps = app.backend.received()
            .filter { it.method == "POST" && it.path.endsWith("devices/v2/activity/intraday") }
            .flatMap { JsonParser.parseString(it.body).asJsonObject.getAsJsonArray("summaryData") }
            .map { it.asJsonObject }
            .filter { it.get("dataType").asString == "steps" }
            .associate { it.get("startTime").asString to it.get("value").asDouble }
        // The key is today's UTC date in ISO form (year-month-day), not the local date used for
        // the labels, so near midnight the two can differ by a day.
        assertEquals(4321.0, postedSteps[LocalDate.now(ZoneOffset.UTC).toString()])

        // Back from the details lands on the hub, whose row for the phone must show the same date
        // after Last update.
        app.back()
        assertTrue(app.texts().toString(), app.waitForText("Last update: $today"))
    }

    /**
     * Walks the partner's learn-more pages down to one FAQ answer and back, then disconnects the
     * partner and the phone, each from its details.
     */
    @Test
    @Config(qualifiers = "w360dp-h760dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPartnerAndThePhoneAreDisconnectedFromTheirDetailsByFinger() {
        app.phone()
        // The partner's row is found by its content description, which holds the lower-case
        // partner name.
        app.tap { it.contentDescription == "fitbit" }
        // The partner's learn more and see more info open their pages; learn more leads to the FAQ's answers.
        app.fingerTapOn { it.id == R.id.learn_more_tv }
        assertTrue(app.screens().toString(), app.waitForScreen("LearnMoreFragment"))
        app.fingerTapOn { it.id == R.id.faq_tv }
        assertTrue(app.screens().toString(), app.waitForScreen("FaqDevicesPageFragment"))
        // The partner list and the data-type list both use faq_devices_name, so the row is also
        // matched by its text; the cast assumes every view with that id is a TextView.
        app.fingerTapOn { it.id == R.id.faq_devices_name && (it as TextView).text.toString() == "Fitbit" }
        assertTrue(app.screens().toString(), app.waitForScreen("DataTypePageFragment"))
        app.fingerTapOn { it.id == R.id.faq_devices_name && (it as TextView).text.toString() == "Activity" }
        assertTrue(app.screens().toString(), app.waitForScreen("PartnerQuestionsPageFragment"))
        app.fingerTapOn { it.id == R.id.faq_question_header }
        assertTrue(app.screens().toString(), app.waitForScreen("FaqAnswerPageFragment"))
        assertTrue(app.texts().toString(), app.waitForText("Fitbit syncs a few times a day."))
        // The answer's back arrow shows against its bar and goes back.
        val bar = app.shownViews(Toolbar::class.java).first()
        // The back arrow is the first ImageButton child of the first shown Toolbar; iconContrast
        // must exceed 96 against the bar.
        val arrow = bar.children.filterIsInstance<ImageButton>().first()
        assertTrue(iconContrast(bar, arrow) > 96)
        app.fingerTap(arrow)
        assertTrue(app.screens().toString(), app.waitForScreen("PartnerQuestionsPageFragment"))
        // Four back presses close the pages in the reverse of the order they opened, ending on the
        // tracker's details.
        listOf("DataTypePageFragment", "FaqDevicesPageFragment", "LearnMoreFragment", "TrackerDetailsFragment").forEach {
            app.back()
            assertTrue(app.screens().toString(), app.waitForScreen(it))
        }
        app.fingerTapOn { it.id == R.id.see_more_info }
        assertTrue(app.screens().toString(), app.waitForScreen("SeeMoreInfoFragment"))
        // Its Close shows against the page and closes it.
        val close = app.activity.findViewById<View>(R.id.close_btn)!!
        // Contrast is measured against close_btn's direct parent, which is taken to be the page
        // behind it.
        assertTrue(iconContrast(close.parent as View, close) > 96)
        app.fingerTap(close)
        assertTrue(app.screens().toString(), app.waitForScreen("TrackerDetailsFragment"))
        app.fingerTapOn { it.id == R.id.disconnect_tracker }
        app.confirmDialog()
        assertTrue(app.texts().toString(), app.waitForText(app.activity.getString(R.string.tm_your_tracker_has_)))

        // The success page's close returns to the details, and back from there returns to the hub.
        app.tapId(R.id.close_cta_btn)
        assertTrue(app.screens().toString(), app.waitForScreen("TrackerDetailsFragment"))
        app.back()
        // The hub opens on its data tab; the trackers tab reloads its list when it is shown.
        app.tapText("Connected trackers")
        assertTrue(app.screens().toString(), app.waitForScreen("ConnectedTrackersFragment"))
        // The list has reloaded once no shown view carries the partner's content description.
        assertTrue(app.texts().toString(), app.waitFor { !app.shows { it.contentDescription == "fitbit" } })

        // The phone, from its details too.
        app.tap { it.contentDescription == app.activity.getString(R.string.tm_my_mobile_device_text) }
        app.fingerTapOn { it.id == R.id.disconnect_tracker }
        app.confirmDialog()
        assertTrue(app.texts().toString(), app.waitForText(app.activity.getString(R.string.tm_your_tracker_has_)))
        // Every partner in the list must have an unlink request whose path ends in
        // unlink/<partner>: one from each disconnect. On failure, the message lists all received
        // paths.
        assertTrue(app.backend.received().map { it.path }.toString(), listOf("fitbit", "rally").all { partner ->
            app.backend.received().any { it.path.endsWith("unlink/$partner") }
        })
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aDisconnectTheServerDoesNotAnswerShowsAnErrorDialogReadingTitleMessageThenClose() {
        app.phone()
        app.tap { it.contentDescription == "fitbit" }
        // The details must be on screen before the backend stops, so only the disconnect request
        // meets the stopped server.
        app.waitFor { app.shows { it.id == R.id.disconnect_tracker } }
        // The phone is online, and the server stops answering.
        val connectivity = app.activity.getSystemService(ConnectivityManager::class.java)!!
        // Robolectric's shadow gives the active network the internet capability, so the device
        // reads as online when the request fails.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        app.backend.stop()
        app.fingerTapOn { it.id == R.id.disconnect_tracker }
        app.confirmDialog()
        // Requiring action_button picks out the error dialog from any earlier dialog that lacks
        // that view, such as the confirmation.
        assertTrue(app.waitFor { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<View>(CommonR.id.action_button) != null } == true })
        val dialog = ShadowDialog.getLatestDialog()
        // The title, the message, then Close, which a finger closes.
        val (toolbar, message, close) = listOf(CommonR.id.error_dialog_toolbar, CommonR.id.message_text_view, CommonR.id.action_button).map { dialog.findViewById<View>(it)!! }
        app.assertReadsDown(toolbar, message, close)
        // Blank texts in the toolbar, such as an empty subtitle, are dropped, so only the title
        // has to read Error.
        assertEquals(listOf("Error"), app.texts(toolbar).filter { it.isNotBlank() })
        assertEquals(app.activity.getString(R.string.close), (close as TextView).text.toString())
        touch(close)
        assertTrue(app.waitFor { !dialog.isShowing })
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun changingADataTypesSourceMovesItToAnotherLinkedTracker() {
        app.phone()
        // The hub opens on its data tab, where the data type's row leads to its source picker.
        app.tapText("Activity")
        assertTrue(app.waitForScreen("TrackerDataInfoFragment"))
        app.fingerTapOn { it is TextView && it.text.toString() == "Fitbit" }
        // The picked tracker shows its last update.
        assertTrue(app.texts().toString(), app.waitForText("Last update"))
        app.fingerTapOn { it.id == R.id.save_btn }
        // The confirmation is built from the string resource with the data type and the partner's
        // display name filled in.
        val message = app.activity.getString(R.string.tm_you_are_now_tracking_, "activity", "Fitbit")
        assertTrue(app.texts().toString(), app.waitForText(message))
        // The page reads down from its toolbar: the title, the message, then "Close".
        app.assertReadsDown(*listOf(R.id.header, R.id.status, R.id.summary, R.id.close_cta_btn).map { app.activity.findViewById<View>(it)!! }.toTypedArray())
        // Saving must have sent a PUT that makes the picked partner the source of activity.
        assertTrue(app.backend.received().any { it.method == "PUT" && it.path.endsWith("userSettings/datatypes/activity/fitbit") })
    }
}
