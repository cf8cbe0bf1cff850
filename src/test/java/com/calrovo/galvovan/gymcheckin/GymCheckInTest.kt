/*
 * Drives gym check-in end to end under Robolectric. Setup points the places base URL property at
 * the harness backend, grants location permissions and simulates a GPS fix on the shadow
 * LocationManager, which ShadowLocationServices hands to the app's fused client. One test filters
 * the nearby gyms by name, confirms one and fills the captcha; the other searches around a
 * suggested address and checks both empty states. The helper waits advance the main looper 100 ms
 * per poll, so debounced input and delayed views can progress. Teardown stops the harness and
 * clears the property.
 */
package com.calrovo.galvovan.gymcheckin

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.calrovo.galvovan.bundle.RewardsEntryHarness
import com.calrovo.galvovan.gymcheckin.presentation.R
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Gym check-in of the stand-in (gyms around Springfield, IL; a captcha attests the check-in),
 * entered through the employer activity's link, with the phone at 100 Main St, Springfield.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowLocationServices::class])
class GymCheckInTest {
    private val app = RewardsEntryHarness()

    @Before
    fun setUp() {
        // Place lookups go to the harness backend under its maps/api path; tearDown clears the
        // property so it does not leak into later tests.
        System.setProperty("places.baseUrl", app.backend.baseUrl() + "maps/api")
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The simulated fix becomes the GPS provider's last known location, which
        // ShadowLocationServices posts to every new update request and returns from
        // getLastLocation.
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 39.8000
            longitude = -89.6450
            accuracy = 10f
            time = System.currentTimeMillis()
        })
        app.start()
    }

    @After
    fun tearDown() {
        app.stop()
        System.clearProperty("places.baseUrl")
    }

    /**
     * Resolves a string resource by name at run time in the activity's package; an unknown name
     * gives id 0, and getString then throws.
     */
    private fun string(name: String) =
        app.activity.getString(app.activity.resources.getIdentifier(name, "string", app.activity.packageName))

    /** The harness's wait, with the main looper's clock moving on (typing is debounced, the captcha fades in). */
    private fun waitFor(until: () -> Boolean) = app.waitFor {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        until()
    }

    private fun assertShown(text: String) {
        // The match is a substring test over every shown text, so a longer line that contains the
        // text also passes.
        assertTrue("$text not in ${app.texts()}", waitFor { app.texts().any { it.contains(text) } })
    }

    private fun assertScreen(name: String) {
        // The wait's own result is ignored; the assertion that follows fails with the shown
        // screens listed if the name never appeared.
        waitFor { name in app.screens() }
        assertTrue(app.screens().toString(), name in app.screens())
    }

    private fun view(id: Int): View {
        // Waits until the view exists and is actually shown, not merely attached, so the lookup
        // after it is expected to succeed.
        assertTrue(app.texts().toString(), waitFor { app.activity.findViewById<View>(id)?.isShown == true })
        return app.activity.findViewById(id)!!
    }

    private fun clickText(text: String) {
        // Depth-first search from the window's root for a TextView whose text equals the given
        // text exactly; hidden subtrees are skipped entirely.
        fun find(view: View): View? = when {
            !view.isShown -> null
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        assertShown(text)
        var view = find(app.activity.window.decorView)!!
        // Climbs from the matched TextView to the nearest ancestor that has a click listener and
        // clicks that; if none has one, the climb reaches the root and the cast of its parent
        // fails.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
    }

    private fun openGymSearch() {
        app.open("rally-galvovan://gymcheckin/details?configId=cfg-gym")
        assertShown(string("gym_check_in_you_have_not_checked_in_today"))
        // On the not-checked-in details screen, the primary button leads to the gym search.
        view(R.id.primary_button).performClick()
        assertScreen("GymSearchFragment")
        // The gyms within five miles of the phone, nearest first.
        assertShown("Riverside Fitness")
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    fun aGymFoundByNameIsCheckedInAfterTheCaptcha() {
        app.phone()
        openGymSearch()
        assertTrue(app.texts().contains("Oak Street Athletic Club"))

        (view(R.id.filter_edit_text) as EditText).setText("oak st")
        // Waiting for a gym that does not match to drop out shows that the debounced filter has
        // been applied.
        assertTrue(app.texts().toString(), waitFor { "Riverside Fitness" !in app.texts() })
        app.fingerTapText("Oak Street Athletic Club")

        assertScreen("GymCheckInConfirmationFragment")
        assertShown("45 Oak St")
        app.fingerTap(view(R.id.confirmation_button))

        // The captcha: each box shows the letter to type.
        assertScreen("GymCheckInCaptchaFragment")
        // The captcha view's id is looked up by name in the activity's package rather than through
        // a module R class.
        val captcha = view(app.activity.resources.getIdentifier("captcha_view", "id", app.activity.packageName)) as ViewGroup
        fun boxes(view: View): List<EditText> = when (view) {
            is EditText -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { boxes(view.getChildAt(it)) }
            else -> emptyList()
        }
        // Every letter of the word (up to HEALTHY's seven) lies inside the phone's window.
        val window = app.activity.window.decorView.width
        for (box in boxes(captcha)) {
            // getLocationInWindow fills x and y; each box needs x >= 0 and x + width <= the decor
            // width, so no letter is clipped at either edge.
            val at = IntArray(2).also(box::getLocationInWindow)
            assertTrue("${box.text} at ${at[0]}..${at[0] + box.width} of $window", at[0] >= 0 && at[0] + box.width <= window)
        }
        for (box in boxes(captcha)) {
            // Each box gets its own current text appended, then the looper idles 100 ms so the
            // captcha can react before the next box.
            box.text.append(box.text.toString())
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }

        // Checked in: the details say so, and so does the activity when the link is opened again.
        assertScreen("GymCheckInDetailsFragment")
        assertShown(string("gym_check_in_you_did_it"))
        // Reopening the same link shows the checked-in state outside the flow that produced it,
        // with the check-in-now text gone.
        app.open("rally-galvovan://gymcheckin/details?configId=cfg-gym")
        assertShown(string("gym_check_in_you_did_it"))
        assertFalse(app.texts().contains(string("gym_check_in_check_in_now")))
    }

    @Test
    fun anAddressSuggestionFindsTheGymsAroundItAndNoResultOrNoTextShowsTheEmptyState() {
        openGymSearch()

        // Searching around an address instead: Places suggests the known addresses.
        view(R.id.selected_search_location_button).performClick()
        val address = view(R.id.address_edit_text) as EditText
        address.setText("742 Evergreen")
        // An address with no suggestions shows the no-matching-address message.
        assertShown(string("gym_check_in_no_matching_address_message"))
        address.setText("")
        // Clearing the field has to remove both the message and the gym list.
        assertTrue(app.texts().toString(), waitFor {
            string("gym_check_in_no_matching_address_message") !in app.texts() && "Riverside Fitness" !in app.texts()
        })
        address.setText("100 map")
        // The partial text "100 map" brings up the suggestion "100 Maple Ave"; choosing it moves
        // the search centre, so Summit Climbing Gym appears and Riverside Fitness does not.
        clickText("100 Maple Ave")
        assertShown("Summit Climbing Gym")
        assertFalse(app.texts().contains("Riverside Fitness"))

        // A name no gym around has.
        (view(R.id.filter_edit_text) as EditText).setText("zumba palace")
        // A name filter that matches none of the gyms around shows the no-matching-gyms message.
        assertShown(string("gym_check_in_no_matching_gyms_message"))
    }
}
