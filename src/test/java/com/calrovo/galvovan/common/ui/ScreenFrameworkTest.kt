/*
 * Drives the bundle's init the way a host app calls it and checks what the host sees back: page
 * analytics through its event callback, a rejected session through its unauthorized callback plus
 * a terminal dialog, and the entry fragment's toolbar per navigation destination. initAsHost
 * installs the callbacks, which read and append to this class's fields, over a plain
 * AppCompatActivity handed to the harness. The toolbar test instead uses the harness's own start.
 * Every check that waits on the UI or on callbacks polls through app.waitFor.
 */
package com.calrovo.galvovan.common.ui

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.navigation.fragment.NavHostFragment
import com.calrovo.galvovan.analytic.interactor.core.CombinedAnalyticEvent
import com.calrovo.galvovan.bundle.GalvovanRallyRewardsBundle
import com.calrovo.galvovan.bundle.RewardsEntryHarness
import com.calrovo.galvovan.bundle.RewardsEntryType
import com.calrovo.galvovan.network.infrastructure.BackendEnvironment
import com.calrovo.galvovan.network.user.SessionService
import com.calrovo.galvovan.rallyrewards.presentation.RallyRewardsEntryFragment
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import retrofit2.HttpException

/**
 * The screen framework as the bundle's init sets it up: page analytics reaching the host, the
 * forced logout of a rejected session and the entry fragment's toolbar per destination.
 */
@RunWith(RobolectricTestRunner::class)
class ScreenFrameworkTest {
    private val app = RewardsEntryHarness()
    /**
     * Read by the token callback at each request, so reassigning it after init changes what the
     * next call sends.
     */
    private var token = "token-ada"
    /**
     * Receives each string passed to the unauthorized callback; the rejected-session test expects
     * exactly one, naming the session info path.
     */
    private val unauthorized = mutableListOf<String>()
    /**
     * Copy-on-write, so waitFor can iterate it while the analytics callback appends.
     */
    private val events = CopyOnWriteArrayList<CombinedAnalyticEvent>()

    @After
    fun tearDown() = app.stop()

    /**
     * The bundle's init as a host with its own token, analytics and unauthorized callbacks calls it,
     * over a plain activity, optionally showing the rewards entry.
     */
    private fun initAsHost(showRewards: Boolean = false) {
        GalvovanRallyRewardsBundle.init(
            RuntimeEnvironment.getApplication(),
            GalvovanRallyRewardsBundle.Options(
                serverEnvironment = BackendEnvironment(app.backend.baseUrl()),
                playStoreUri = "",
                authTokenCallback = { token },
                analyticEventCallback = { events.add(it) },
                analyticTriggerCallback = null,
                unauthorizedCallback = { unauthorized.add(it) },
                eligibilityIdCallback = null,
                isProduction = false,
            )
        )
        // The theme is set before setup() runs onCreate, so the activity's views are inflated
        // under a Material Components theme.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        // Assigned to the harness so its helpers such as waitFor, confirmDialog and screens act on
        // this activity.
        app.activity = controller.setup().visible().get()
        if (showRewards) {
            // replace needs a container id inside the activity's layout; a generated id avoids
            // clashing with any other view id.
            val container = FrameLayout(app.activity).apply { id = View.generateViewId() }
            app.activity.setContentView(container)
            val entry = GalvovanRallyRewardsBundle.getInstance().getEntryFragment(RewardsEntryType.REWARDS_DASHBOARD)
            // commitNow attaches the entry fragment at once, before the test starts polling for
            // events.
            app.activity.supportFragmentManager.beginTransaction().replace(container.id, entry).commitNow()
        }
    }

    @Test
    fun aShownScreenReportsItsPageToTheHost() {
        initAsHost(showRewards = true)

        // The seed's member is not enrolled yet: the rewards entry opens on the enrollment page.
        assertTrue(app.waitFor {
            // Matches both the Amplitude event name and its page name; the event arrives
            // asynchronously, hence the polling.
            events.any { it.amplitudeEvent?.eventName == "Page Nav" && it.amplitudeEvent?.pageProperties?.pageName == "ActivateRewards" }
        })
    }

    @Test
    fun aRejectedSessionCallsTheHostAndEndsInTheTerminalErrorDialog() {
        initAsHost()
        // Changed only after init, so the session call below is sent with this token, which the
        // backend answers with 401.
        token = "expired"

        // runCatching keeps the HttpException as a value instead of failing the test, and
        // runBlocking runs the call to completion on the test thread.
        val error = runCatching { runBlocking { GlobalContext.get().get<SessionService>().getSessionInfo() } }
            .exceptionOrNull()

        assertEquals(401, (error as HttpException).code())
        assertTrue(app.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
        assertTrue(unauthorized.single(), unauthorized.single().contains("advantage/v1/sessioninfo"))
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)
        assertEquals("Something went wrong.", message!!.text.toString())
        // Confirming the terminal dialog must finish the activity.
        app.confirmDialog()
        assertTrue(app.waitFor { app.activity.isFinishing })
    }

    @Test
    fun eachDestinationShowsOrHidesTheEntryToolbar() {
        app.start()
        // The harness's start adds the rewards entry under the tag "0".
        val entry = app.activity.supportFragmentManager.findFragmentByTag("0") as RallyRewardsEntryFragment
        // The member's first screen (enrollment, for the seed's member) has no toolbar.
        val navController = entry.childFragmentManager.fragments.filterIsInstance<NavHostFragment>().first().navController
        // Recorded so the back arrow's result can be compared with the first destination.
        val first = navController.currentDestination!!.id
        assertTrue(!entry.toolbar().isShown)

        // The auction details destination shows the toolbar with the title "Auction".
        app.open("rally-galvovan://rewards/auctions/details?auctionItemId=auction-1&type=AVAILABLE&userWon=false")
        assertTrue(app.waitFor { entry.toolbar().isShown })
        assertEquals("Auction", entry.toolbar().title)

        // The toolbar's back arrow goes up to the first screen, which hides it again.
        entry.toolbar().children.filterIsInstance<ImageButton>().first().performClick()
        // Navigation after the click settles asynchronously, so the destination is polled rather
        // than read once.
        assertTrue(app.screens().toString(), app.waitFor { navController.currentDestination?.id == first })
        assertTrue(app.waitFor { !entry.toolbar().isShown })
    }
}
