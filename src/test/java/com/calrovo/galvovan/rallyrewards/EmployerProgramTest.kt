/*
 * Drives the employer program screens under Robolectric as an MNR member who enrolls first. Each
 * test runs startEnrolled, which can edit the backend state before start and waits for
 * EmployerRewardsFragment; later steps find views, tap them and then poll until the expected
 * screen, text or request shows up. The polling runs the main looper in 500 ms steps, and every
 * failure message carries the current texts, screens and requests. Views are found by a
 * depth-first walk of the decor view that only looks into subtrees that are shown.
 */
package com.calrovo.galvovan.rallyrewards

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calrovo.galvovan.bundle.GalvovanRallyRewardsBundle.LineOfBusiness
import com.calrovo.galvovan.bundle.RewardsEntryHarness
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The employer program's own screens as an enrolled member opens them from the employer rewards
 * tab: the program activities by section, past activities, program details and, for a member of a
 * choice-rewards client, the choice of reward type.
 */
@RunWith(RobolectricTestRunner::class)
class EmployerProgramTest {
    /**
     * JUnit builds a new instance for each test, so each test gets a fresh harness, which tearDown
     * stops.
     */
    private val app = RewardsEntryHarness()

    @After
    fun tearDown() = app.stop()

    /** Starts flow 0 for an MNR member, changing the stand-in's state first with [before], and enrolls. */
    private fun startEnrolled(before: () -> Unit = {}) {
        app.lineOfBusiness = LineOfBusiness.MNR
        // The edits run after the line of business is set and before start(), so the state is
        // already changed when the first screen loads.
        before()
        app.start()
        // Looked up right after start without waiting; the !! fails the test if the enrollment
        // button is not in the view tree yet.
        app.activity.findViewById<View>(R.id.enrollment_primary_cta_btn)!!.performClick()
        // Enrolling moves on only after time passes, so this waits with the looper clock running
        // rather than just idling.
        assertTrue(app.screens().toString(), advanceUntil { "EmployerRewardsFragment" in app.screens() })
    }

    /** Lets the main looper's clock run (loaders, animations) until [until] holds. */
    private fun advanceUntil(until: () -> Boolean) = app.waitRunning(stepMillis = 500, until = until)

    /**
     * Matches on a substring, so a text that only contains the wanted words counts as shown.
     */
    private fun assertShown(text: String) =
        assertTrue("${app.texts()} ${app.requests()}", advanceUntil { app.texts().any { it.contains(text) } })

    private fun assertScreen(name: String) =
        assertTrue("${app.screens()} ${app.requests()}", advanceUntil { name in app.screens() })

    /**
     * Skips any subtree that is not shown and returns the first matching TextView in child order,
     * or null when nothing matches.
     */
    private fun find(view: View, matches: (TextView) -> Boolean): TextView? = when {
        !view.isShown -> null
        view is TextView && matches(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), matches) }
        else -> null
    }

    private fun tap(text: String) {
        assertShown(text)
        var view: View? = find(app.activity.window.decorView) { it.text.toString() == text }
        // A label is often not clickable itself, so this climbs to the nearest clickable ancestor;
        // if none is found, the !! below throws.
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
    }

    /** Taps the link [link] of a text the way a finger on its words does. */
    private fun tapLink(link: String) {
        assertShown(link)
        val view = find(app.activity.window.decorView) { it.text is Spanned && link in it.text.toString() }!!
        val text = view.text as Spanned
        // Picks the span whose covered text equals the link exactly, so other links in the same
        // text are ignored; first() throws when no span matches.
        text.getSpans(0, text.length, ClickableSpan::class.java)
            .first { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) == link }
            .onClick(view)
    }

    /** The intent the app starts next, once it does. */
    private fun startedIntent(): Intent {
        var intent: Intent? = null
        // nextStartedActivity takes the intent off the shadow's queue, so back-to-back calls
        // return the dial intent and then the browse intent in order.
        app.waitFor { intent = shadowOf(app.activity).nextStartedActivity; intent != null }
        return checkNotNull(intent) { "nothing started; ${app.texts()}" }
    }

    /** Taps the view [id] once it is shown. */
    private fun click(id: Int) {
        // Waits until the view both exists and is shown; a view that is still laid out but hidden
        // would not pass.
        assertTrue("${app.texts()} ${app.requests()}", advanceUntil { app.activity.findViewById<View>(id)?.isShown == true })
        app.activity.findViewById<View>(id)!!.performClick()
    }

    private fun back() = app.activity.onBackPressedDispatcher.onBackPressed()

    @Test
    fun anActivityAttestedFromTheProgramActivitiesMovesToThePastActivities() {
        startEnrolled()
        assertShown("Read about sleep")
        click(R.id.activity_carousel_see_all)
        assertScreen("ProgramActivitiesFragment")

        tap("Read: better sleep habits")
        assertScreen("ActivityDetailsFragment")
        click(R.id.activity_details_primary_cta_btn)
        assertScreen("ContentAttestationFragment")
        tap("Submit")
        assertTrue(app.requests().toString(), advanceUntil { app.requests().any { it.endsWith("/activities/act-content/attest") } })

        // The details close back to the program's activities, which reload without the attested one.
        assertScreen("ProgramActivitiesFragment")
        // Both conditions are checked in one poll, so a list that shows the other activity but has
        // not reloaded yet cannot pass.
        assertTrue(app.texts().toString(), advanceUntil {
            app.texts().let { "Annual check-up" in it && "Read: better sleep habits" !in it }
        })

        back()
        assertScreen("EmployerRewardsFragment")
        click(R.id.past_activities_clickable_view)
        assertScreen("PastActivitiesFragment")
        // One tab per section: the completed activity, then the one whose season ended.
        val tabs = app.activity.findViewById<TabLayout>(R.id.past_activities_tab_layout)!!
        // Waits for both section tabs to exist before their titles are read, since getTabAt would
        // return null before then.
        assertTrue(advanceUntil { tabs.isShown && tabs.tabCount == 2 })
        assertEquals(listOf("Completed activities tab title", "Expired activities tab title"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertShown("Read: better sleep habits")
        tabs.getTabAt(1)!!.select()
        assertShown("Flu shot last season")
    }

    @Test
    fun programDetailsShowTheRulesWhoseLinksDialAndBrowseAndTheBalanceWhoseRedeemListsTheGiftCards() {
        startEnrolled {
            // The description holds an HTML anchor and a plain phone number; tapLink below expects
            // both to be shown as clickable spans.
            app.backend.state().parts.getAsJsonObject("programTemplate").addProperty("description",
                "Complete activities to earn gift-card dollars. Read the <a href=\"https://example.org/rules\">program rules</a> or call 1-800-555-0199.")
        }
        // The phone has a dialer and a browser.
        shadowOf(app.activity.packageManager).apply {
            // Registers one handler activity with a matching intent filter for each action and
            // scheme, so the package manager can resolve the dial and browse intents.
            for ((action, scheme) in listOf(Intent.ACTION_DIAL to "tel", Intent.ACTION_VIEW to "https")) {
                val handler = ComponentName("handlers", scheme)
                addActivityIfNotPresent(handler)
                addIntentFilterForActivity(handler, IntentFilter(action).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme(scheme) })
            }
        }
        click(R.id.program_details_clickable_view)
        assertScreen("ProgramDetailsFragment")
        assertShown("Your employer rewards")
        assertShown("\$150")

        tapLink("1-800-555-0199")
        // Comparing pairs checks the action and the data URI in one assertion.
        startedIntent().let { assertEquals(Intent.ACTION_DIAL to "tel:1-800-555-0199", it.action to it.dataString) }
        tapLink("program rules")
        startedIntent().let { assertEquals(Intent.ACTION_VIEW to "https://example.org/rules", it.action to it.dataString) }

        click(R.id.balance_widget_cta_button)
        assertScreen("GiftCardLandingFragment")
        assertShown("Corner Coffee")
    }

    @Test
    fun aChoiceRewardsMemberChangesTheElectedReward() {
        startEnrolled {
            val state = app.backend.state()
            state.parts.getAsJsonObject("programTemplate").addProperty("showWellnessAccount", true)
            // Turns on the wellness account and sets the current election before start, so the
            // dashboard opens with the choice rewards card already filled in.
            state.parts.getAsJsonObject("choiceRewards").getAsJsonObject("election").addProperty("electedRewardType", "HSA")
        }
        assertShown("Choice rewards selection: Health savings account You are saving your wellness bucks.")

        tap("Change reward")
        assertScreen("ChoiceRewardsSelectionFragment")
        assertShown("Pick how you want to use your wellness bucks.")
        tap("Medical premium discount")
        tap("Save")

        assertScreen("EmployerRewardsFragment")
        assertShown("Choice rewards selection: Medical premium discount")
        // Saving the new choice sends exactly one POST to the choice rewards users endpoint.
        assertEquals(1, app.requests().count { it.endsWith("/choicerewards/users") && it.startsWith("POST") })
    }
}
