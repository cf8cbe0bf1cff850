package com.calrovo.galvovan.trackermanager

import android.view.View
import android.widget.TextView
import com.calrovo.galvovan.bundle.assertPrimaryButton
import com.calrovo.galvovan.devices.presentation.R
import com.calrovo.galvovan.trackermanager.presentation.StartDestination
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Connecting a partner from the activity setup (flow 2): the partner's sign-in page opens in the
 * browser, and its return link comes back through MainActivity to the fail or success screen.
 */
@RunWith(RobolectricTestRunner::class)
class TrackerSetupTest {
    private val app = TrackerManagerHarness()

    @After
    fun tearDown() = app.stop()

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun partnerSignInLandsOnFailWhenDeclinedAndOnSuccessWhenTriedAgain() {
        app.phone()
        app.start(StartDestination.TrackerSetup())
        // A finger on the tracker's name picks it; Continue goes on with it.
        app.fingerTapOn { it is TextView && it.text.toString() == "Garmin" }
        app.fingerTapOn { it.id == R.id.continue_btn }
        // The host shows the partner's legal text before leaving the app.
        assertTrue(app.texts().toString(), app.waitForText("You are leaving the app to sign in with your tracker."))
        app.tapId(R.id.continue_cta_btn)

        app.signIn(app.openedPage(), approve = false)
        assertTrue(app.texts().toString(), app.waitForText("We could not connect your tracker"))

        // Its "try again" is the design system's primary button, not a bare label.
        assertPrimaryButton(app.activity.findViewById(R.id.try_again_btn)!!)
        app.tapId(R.id.try_again_btn)
        app.signIn(app.openedPage(), approve = true)
        assertTrue(app.texts().toString(), app.waitForText("Your steps will show after the next sync."))
        // The page reads down from its toolbar: the success, the message, then the button.
        app.assertReadsDown(*listOf(R.id.header, R.id.success_header, R.id.connected_text, R.id.cta_btn).map { app.activity.findViewById<View>(it)!! }.toTypedArray())
        // The new partner becomes the source of the data type being set up.
        assertTrue(app.waitFor {
            app.backend.received().any { it.method == "PUT" && it.path.endsWith("userSettings/datatypes/activity/garmin") }
        })
        // Done hands the member back to the host.
        app.fingerTapOn { it.id == R.id.cta_btn }
        assertTrue(app.waitFor { app.exits.isNotEmpty() })
    }
}
