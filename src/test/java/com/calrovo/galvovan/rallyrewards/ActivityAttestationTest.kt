/*
 * Drives attestations of employer-program activities through the real views of an enrolled member,
 * then checks the screens, the requests and the gift-card balance. setUp picks the MNR line of
 * business, starts the harness, taps the enrollment button and waits for the employer rewards tab.
 * The helpers search the visible view tree for exact texts, climb to a clickable ancestor to tap,
 * and open an activity either from the carousel or from the "see all" list. attested counts attest
 * requests per activity id, and the balance text checks that a completion added its reward to the
 * starting $150.
 */
package com.calrovo.galvovan.rallyrewards

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.calrovo.galvovan.bundle.GalvovanRallyRewardsBundle.LineOfBusiness
import com.calrovo.galvovan.bundle.RewardsEntryHarness
import com.calrovo.galvovan.common.interactor.AllowCacheCoroutineContextElement
import com.calrovo.galvovan.rallyrewards.interactor.POInteractor
import com.calrovo.galvovan.common.ui.view.DatePickerView
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.zaldatix.ditto.Ditto
import com.zaldatix.ditto.theme.theme
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * An employer-program activity attested from its details screen, opened from the employer rewards
 * tab of an enrolled member: the stand-in completes the activity and adds its reward to the
 * gift-card balance ($150 at the start).
 */
@RunWith(RobolectricTestRunner::class)
class ActivityAttestationTest {
    /**
     * A new harness per test instance; JUnit 4 constructs the class for each test.
     */
    private val app = RewardsEntryHarness()

    @Before
    fun setUp() {
        // Must be set before start for the enrolled MNR member to be shown.
        app.lineOfBusiness = LineOfBusiness.MNR
        app.start()
        // The enrollment call to action leads to the employer rewards tab that every test starts
        // from.
        app.activity.findViewById<View>(R.id.enrollment_primary_cta_btn)!!.performClick()
        assertTrue(app.screens().toString(), advanceUntil { "EmployerRewardsFragment" in app.screens() })
    }

    @After
    fun tearDown() = app.stop()

    /** Lets the main looper's clock run (loaders, animations) until [until] holds. */
    private fun advanceUntil(millis: Long = 20_000, until: () -> Boolean) = app.waitRunning(millis, 500, until)

    /**
     * On failure, the message lists the texts shown and the requests made.
     */
    private fun assertShown(text: String) =
        assertTrue("${app.texts()} ${app.requests()}", advanceUntil { app.texts().any { it.contains(text) } })

    /**
     * Depth-first search in child order; a hidden view hides its whole subtree, and the text must
     * match exactly.
     */
    private fun find(view: View, text: String): View? = when {
        !view.isShown -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    private fun tap(text: String) {
        assertShown(text)
        var view = find(app.activity.window.decorView, text)
        // The matched text view may not be clickable itself, so the walk climbs to the nearest
        // clickable ancestor; with none, `!!` fails.
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
    }

    /**
     * Swipes the employer rewards tab's activity carousel to the activity's card, taps it and then
     * the details screen's call to action.
     */
    private fun openActivity(title: String) {
        openDetails(title)
        app.activity.findViewById<View>(R.id.activity_details_primary_cta_btn)!!.performClick()
    }

    /** Swipes the employer rewards tab's activity carousel to the activity's card and taps it. */
    private fun openDetails(title: String) {
        // Waits for a known card first, so the carousel has loaded before its pages are walked.
        assertShown("Read about sleep")
        val carousel = app.activity.findViewById<ViewPager2>(R.id.activity_carousel_viewpager)!!
        (0 until carousel.adapter!!.itemCount).firstOrNull { page ->
            carousel.setCurrentItem(page, false)
            app.waitFor(3_000) { app.texts().contains(title) }
        }
        tap(title)
        assertTrue(app.screens().toString(), advanceUntil { "ActivityDetailsFragment" in app.screens() })
        assertShown(title)
    }

    /**
     * Opens an activity the carousel has no room for: the carousel's "see all" lists the program's
     * activities, where its card is tapped.
     */
    private fun openListed(title: String) {
        assertShown("Read about sleep")
        app.activity.findViewById<View>(R.id.activity_carousel_see_all)!!.performClick()
        assertTrue(app.screens().toString(), advanceUntil { "ProgramActivitiesFragment" in app.screens() })
        tap(title)
        assertTrue(app.screens().toString(), advanceUntil { "ActivityDetailsFragment" in app.screens() })
        assertShown(title)
    }

    /** Opens the date picker shown last and takes its date (today unless moved). */
    private fun pickDate(opener: View) {
        opener.performClick()
        app.waitFor { (ShadowDialog.getLatestDialog() as? DatePickerDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    private fun shown(id: Int) = app.activity.findViewById<View>(id)?.isShown == true

    /**
     * Counts the requests whose path ends in this activity's attest endpoint.
     */
    private fun attested(activityId: String) = app.requests().count { it.endsWith("/activities/$activityId/attest") }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aCaptchaAttestationRefusesWrongLettersAndCompletesTheActivity() {
        app.phone()
        // Its card reads down: the title, the reward, then the end date.
        assertShown("Read about sleep")
        // Climbs from the title text to the enclosing CardView, so the order is checked within one
        // card.
        val card = generateSequence(find(app.activity.window.decorView, "Read about sleep")) { it.parent as? View }.first { it is CardView }
        app.assertReadsDown(*listOf(R.id.activity_card_title, R.id.activity_card_reward_value, R.id.activity_card_end_date).map { card.findViewById<View>(it)!! }.toTypedArray())
        openDetails("Read about sleep")
        // On a phone the details read down: the activity's title, its texts, then the button; no
        // agreement field beside an attestation without a date.
        assertFalse(shown(R.id.activity_details_agreement_field))
        // Only the parts shown are kept, so optional sections drop out; at least three must
        // remain.
        val page = listOf(
            R.id.activity_details_header, R.id.activity_details_title, R.id.activity_details_description,
            R.id.activity_details_need_to_do_header, R.id.activity_details_need_to_do_description,
            R.id.activity_details_benefits_header, R.id.activity_details_benefits_description, R.id.activity_details_primary_cta_btn,
        ).map { app.activity.findViewById<View>(it)!! }.filter { it.isShown }
        assertTrue(app.texts().toString(), page.size >= 3)
        app.assertReadsDown(*page.toTypedArray())
        app.fingerTap(app.activity.findViewById(R.id.activity_details_primary_cta_btn)!!)
        assertTrue(app.screens().toString(), advanceUntil { "CaptchaAttestFragment" in app.screens() })
        // Each call looks up anew the first EditText inside the captcha view.
        val letter = { app.activity.findViewById<ViewGroup>(com.calrovo.galvovan.rewards.common.ui.R.id.captcha_view)!!.let { firstEditText(it)!! } }

        // The widest letter fits in its field.
        letter().run { assertTrue("$width", paint.measureText("W") <= width - totalPaddingLeft - totalPaddingRight) }
        // A wrong letter first, which must bring up the mismatch message.
        letter().text.append("X")
        assertShown("Text does not match")
        "SLEEP".forEach { letter().text.append(it.toString()) }

        assertTrue(app.screens().toString(), advanceUntil { "EmployerRewardsFragment" in app.screens() && attested("act-captcha") == 1 })
        // $175 is the starting $150 plus this activity's reward.
        assertShown("\$175")
    }

    @Test
    fun anOnlineFormAttestationRefusesEmptyFields() {
        openActivity("Annual check-up")
        assertTrue(app.screens().toString(), advanceUntil { "OnlineFormAttestationFragment" in app.screens() })

        // Submitted with every field empty.
        app.activity.findViewById<View>(R.id.submit_button)!!.performClick()

        assertShown("Attest online form empty input field error")
        assertTrue("OnlineFormAttestationFragment" in app.screens())
        // The refused form must not post any attestation.
        assertEquals(0, attested("act-form"))
    }

    @Test
    fun aContentAttestationShowsTheAgreementAndCompletesTheActivity() {
        openActivity("Read: better sleep habits")
        assertTrue(app.screens().toString(), advanceUntil { "ContentAttestationFragment" in app.screens() })
        assertShown("I read the guide to better sleep habits.")

        tap("Submit")

        assertTrue(app.screens().toString(), advanceUntil { "EmployerRewardsFragment" in app.screens() && attested("act-content") == 1 })
        // $165: the starting $150 plus the reward of this activity.
        assertShown("\$165")
    }

    @Test
    fun aSocialActivityNeedsATickedSubActivityAndADateThenCompletesTheActivity() {
        openListed("Social wellness")
        assertShown("Social activity date title")
        // A lambda, so each call looks the button up again before clicking.
        val submit = { app.activity.findViewById<View>(R.id.date_attestation_completed_button)!!.performClick() }

        // Submitting with nothing ticked and no date must show the error.
        submit()
        assertTrue(advanceUntil { shown(R.id.social_activity_error) })
        assertShown("Social activity empty date error message")

        // The checkbox sits in the same parent as the sub-activity's label.
        val walk = find(app.activity.window.decorView, "Group walk")!!.parent as View
        walk.findViewById<CheckBox>(R.id.checkbox)!!.performClick()
        pickDate(app.activity.findViewById(com.calrovo.galvovan.common.ui.R.id.date_attestation_icon)!!)
        // The error clears once a sub-activity is ticked and a date is picked.
        assertTrue(advanceUntil { !shown(R.id.social_activity_error) })
        submit()

        assertTrue(app.screens().toString(), advanceUntil { "ProgramActivitiesFragment" in app.screens() && "ActivityDetailsFragment" !in app.screens() })
        val posted = app.backend.received().filter { it.path.endsWith("/attest") }
        // The id is the path segment before "attest": ".../activities/social-walk/attest" gives
        // "social-walk"; completionDate is today's ISO date from pickDate.
        assertEquals(listOf("social-walk" to LocalDate.now().toString()),
            posted.map { it.path.split("/").dropLast(1).last() to it.query["completionDate"] })
        // the completed activity leaves the program's open activities
        assertTrue(app.texts().toString(), advanceUntil { "Annual check-up" in app.texts() && "Social wellness" !in app.texts() })
    }

    /** The date field of a closed details screen no longer follows theme changes. */
    @Test
    fun aClosedDetailsScreensDateFieldStopsFollowingTheTheme() {
        openListed("Social wellness")
        // Held before going back, so it can be checked once it has left the window.
        val picker = app.activity.findViewById<DatePickerView>(R.id.date_attestation_edittext)!!
        app.activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(app.screens().toString(), advanceUntil { "ActivityDetailsFragment" !in app.screens() && !picker.isAttachedToWindow })

        val background = picker.background
        // Reassigning the theme to itself is enough to notify anything still following it.
        Ditto.theme = Ditto.theme
        // The very same background object shows the detached field was not restyled.
        assertSame(background, picker.background)
    }

    /**
     * The filled form hands success back to the details screen, which posts nothing for a proof
     * upload and waits on the program overview (about 18 s) before returning to the program.
     */
    @Test
    fun aFilledOnlineFormReturnsToTheProgramWithoutPostingAnAttestation() {
        openActivity("Annual check-up")
        assertTrue(app.screens().toString(), advanceUntil { "OnlineFormAttestationFragment" in app.screens() })
        app.activity.findViewById<EditText>(R.id.name_edit_text)!!.setText("Ada Lovelace")
        app.activity.findViewById<EditText>(R.id.employer_edit_text)!!.setText("Analytical Engines")
        app.activity.findViewById<EditText>(R.id.activity_edit_text)!!.setText("Annual check-up")
        pickDate(app.activity.findViewById(R.id.date)!!)
        // The date as the form shows it, month/day/two-digit year: 5 January 2026 gives
        // "01/05/26".
        val picked = LocalDate.now().let { "%02d/%02d/%02d".format(it.monthValue, it.dayOfMonth, it.year % 100) }
        assertTrue(app.texts().toString(), advanceUntil { picked in app.texts() })
        // A lambda, so each call recounts the program overview requests.
        val overviews = { app.requests().count { it.endsWith("/v4/programOverview") } }
        val before = overviews()

        app.activity.findViewById<View>(R.id.submit_button)!!.performClick()

        // A longer 40_000 ms limit, since the return waits on the program overview.
        assertTrue(app.screens().toString(), advanceUntil(40_000) { "EmployerRewardsFragment" in app.screens() })
        // At least six overview requests since the submit.
        assertTrue(overviews() - before >= 6)
        assertEquals(0, attested("act-form"))
        // The balance stays at its starting $150 because nothing was attested.
        assertShown("\$150")
    }

    @Test
    fun aVideoPlayedToItsEndAttestsWhenClosed() {
        openActivity("Watch: stretching basics")
        assertTrue(app.screens().toString(), advanceUntil { "VideoAttestationFragment" in app.screens() })
        val player = playerView(app.activity.window.decorView)!!.player!!

        // The video must reach its ended state before the screen is closed.
        assertTrue("state ${player.playbackState}", advanceUntil { player.playbackState == Player.STATE_ENDED })
        // Closing the screen is what sends the attestation.
        app.activity.onBackPressedDispatcher.onBackPressed()

        assertTrue(app.screens().toString(), advanceUntil { "EmployerRewardsFragment" in app.screens() && attested("act-video") == 1 })
        // $160: the starting $150 plus this activity's reward.
        assertShown("\$160")
    }

    /** A receipt needs a photo and an amount; it is then sent as a graphql multipart upload. */
    @Test
    fun aReceiptNeedsAPhotoAndAnAmountAndIsUploaded() {
        openListed("Gym membership receipt")
        app.activity.findViewById<View>(R.id.activity_details_primary_cta_btn)!!.performClick()
        assertTrue(app.screens().toString(), advanceUntil { "ReimbursementProofAttestationFragment" in app.screens() })
        // A lambda, so each call refilters the requests received so far for multipart bodies.
        val uploads = { app.backend.received().filter { it.header("Content-Type")?.startsWith("multipart/form-data") == true } }

        app.activity.findViewById<View>(R.id.submit_button)!!.performClick()
        // An empty submit shows both the amount error and the photo error, and uploads nothing.
        assertTrue(advanceUntil { shown(R.id.amount_input_error) && shown(R.id.select_photo_text_error) })
        assertEquals(0, uploads().size)

        // the gallery's pick: a photo the content resolver serves
        val receipt = Uri.parse("content://gallery.example/photos/7")
        // An 8 by 8 bitmap compressed to JPEG at quality 90 is the photo's bytes.
        val photo = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        // The content resolver serves those bytes for the receipt URI, as if it were a gallery
        // image.
        shadowOf(app.activity.contentResolver).registerInputStreamSupplier(receipt) { ByteArrayInputStream(photo) }
        app.activity.findViewById<View>(R.id.select_photo_text)!!.performClick()
        // The dialog shown on choosing a photo is confirmed, which leads to the gallery request.
        app.confirmDialog()
        assertTrue(app.waitFor { shadowOf(app.activity).peekNextStartedActivityForResult() != null })
        val gallery = shadowOf(app.activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.action)
        // Hands the gallery's result back with the receipt URI, as a pick would.
        shadowOf(app.activity).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(receipt))
        assertTrue(advanceUntil { shown(R.id.image_thumbnail) && !shown(R.id.select_photo_text_error) })
        app.activity.findViewById<EditText>(R.id.amount_input)!!.setText("12.50")
        app.activity.findViewById<View>(R.id.submit_button)!!.performClick()

        assertTrue(app.screens().toString(), advanceUntil { "ActivityDetailsFragment" in app.screens() && uploads().size == 1 })
        val upload = uploads().single().body
        // The body carries the typed amount and the photo's part under the file name the screen
        // gives it.
        assertTrue(upload, upload.contains("\"amount\": 12.50") && upload.contains("filename=\"reimbursement_file.jpeg\""))
    }

    /** An amount written with a decimal comma is no number: the amount error shows, nothing is sent. */
    @Test
    fun aReceiptAmountThatIsNoNumberShowsTheAmountError() {
        openListed("Gym membership receipt")
        app.activity.findViewById<View>(R.id.activity_details_primary_cta_btn)!!.performClick()
        assertTrue(app.screens().toString(), advanceUntil { "ReimbursementProofAttestationFragment" in app.screens() })
        // A decimal comma, which must be refused as an amount.
        app.activity.findViewById<EditText>(R.id.amount_input)!!.setText("12,50")

        app.activity.findViewById<View>(R.id.submit_button)!!.performClick()

        assertTrue(advanceUntil { shown(R.id.amount_input_error) })
        // No multipart upload was sent.
        assertEquals(0, app.backend.received().count { it.header("Content-Type")?.startsWith("multipart/form-data") == true })
    }

    /** A reward's details asked for under a second configuration are fetched for it, not served from the first. */
    @Test
    fun partnerRewardDetailsOfAnotherConfigurationAreFetched() = runBlocking(AllowCacheCoroutineContextElement()) {
        val interactor = GlobalContext.get().get<POInteractor>()
        // The same reward asked for under two configuration ids, one after the other.
        interactor.getPartnerRewardDetail("act-captcha", null, "cfg-a")
        interactor.getPartnerRewardDetail("act-captcha", null, "cfg-b")

        val asked = app.backend.received().filter { it.path.endsWith("/partnerReward/act-captcha") }.map { it.query["configId"] }
        // The second configuration id must appear among the requests the backend received.
        assertTrue(asked.toString(), "cfg-b" in asked)
    }

    /**
     * Depth-first search for the first PlayerView under the given view.
     */
    private fun playerView(view: View): PlayerView? = when (view) {
        is PlayerView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { playerView(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Depth-first search for the first EditText under the given view.
     */
    private fun firstEditText(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { firstEditText(view.getChildAt(it)) }
        else -> null
    }
}
