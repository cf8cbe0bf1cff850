/*
 * Drives the chat library end to end under Robolectric inside ShellTest's started app. openChat
 * builds a config map, calls ChatNativeModule.launchChat and builds ChatActivity from the intent
 * it started. Tests use the shared `backend` through the UI and also directly, for waiting rooms,
 * stored messages, room status and the outage switch. ChatAgent joins rooms as a second client.
 * waitFor idles the paused main looper in a loop so that async results reach the views; texts and
 * findText read the view tree. tearDown resets the outage flag, removes the library's Koin setup
 * and archives open rooms so the next test starts with none.
 */
package com.telreren.android.chat

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import backend.chat.ChatAgent
import backend.chat.ChatStandIn
import com.calrovo.galvovan.bundle.WindowHarness
import com.calrovo.galvovan.bundle.iconContrast
import com.facebook.react.bridge.JavaOnlyMap
import com.mobile.uhc.ChatNativeModule
import com.mobile.uhc.ShellTest
import com.telreren.android.chat.bundle.ChatLibraryCTA
import com.telreren.android.chat.networking.services.TranscriptDownloadService
import com.telreren.android.chat.ui.ChatActivity
import com.telreren.android.chat.ui.chat.ChatFragment
import com.telreren.android.filemanager.R as FileManagerR
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import java.io.File

/**
 * Chat opened the way the app opens it (JS → ChatNativeModule.launchChat → ChatActivity) in the started
 * app ([ShellTest]) against the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], qualifiers = "w411dp-h1600dp")
@LooperMode(LooperMode.Mode.PAUSED)
class ChatLibraryTest : ShellTest() {

    /**
     * `by lazy` starts the server on first use; nothing here stops it, so every test in the class
     * shares its state.
     */
    companion object {
        /** One stand-in for the JVM: the chat library keeps its network setup for the process. */
        val backend: ChatStandIn by lazy { ChatStandIn().apply { start() } }
    }

    @After
    fun tearDown() {
        // Outage tests switch this on, and the shared server would keep it on for the next test.
        backend.setOutage(false)
        ChatLibrary.tearDownKoinForChatLib()
        // Each test starts without an active room: the member ends the rooms left open.
        val http = okhttp3.OkHttpClient()
        // Each open room is archived with a PUT that carries the same "member-session" token
        // openChat passes. close() releases the response.
        for (room in backend.activeRooms()) {
            val request = okhttp3.Request.Builder()
                .url(backend.baseUrl() + "speakeasy/v1/member/uhc-mobile/rooms/" + room)
                .header("Authorization", "Bearer member-session")
                .put(okhttp3.RequestBody.create(null, "{\"status\":\"archived\"}"))
                .build()
            http.newCall(request).execute().close()
        }
    }

    /**
     * Used only to list the on-screen texts when waitFor times out.
     */
    private var lastActivity: FragmentActivity? = null

    /**
     * Makes up to 1200 tries with a 25 ms sleep, about 30 s plus idle time. Each try idles first,
     * so work posted by a network callback runs before the condition is checked.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(1200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out waiting for $what; on screen: " + lastActivity?.let { texts(it.window.decorView) })
    }

    /**
     * Walks depth-first and collects visible TextViews but skips EditTexts, so typed input never
     * counts as a shown message. Visibility is checked per view only, so a VISIBLE child of a
     * hidden parent is still collected.
     */
    private fun texts(view: View): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v is TextView && v !is EditText && v.visibility == View.VISIBLE) out += v.text.toString()
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return out
    }

    /**
     * Keys match what launchChat reads. A CTA adds "intent" and "adviserType", and helpCenterUrl
     * is added only when given.
     */
    private fun openChat(cta: ChatLibraryCTA? = null, helpCenterUrl: String? = null): FragmentActivity {
        // The app opens chat from JS: ChatNativeModule.launchChat over MainActivity's React context.
        val config = JavaOnlyMap.of("baseUrl", backend.baseUrl(), "access_token", "member-session", "portalPage", "claims")
        cta?.let { config.putString("intent", it.intent); config.putString("adviserType", it.adviserType) }
        helpCenterUrl?.let { config.putString("helpCenterUrl", it) }
        module(ChatNativeModule::class.java).launchChat(config)
        // nextStartedActivity removes the intent from the queue. Robolectric starts nothing
        // itself, so the activity is built from that intent and setup() runs it through create,
        // start and resume.
        val intent = shadowOf(this.activity).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get().also { lastActivity = it }
    }

    private fun navHost(activity: FragmentActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    /** Simple name of the fragment class the chat's nav graph shows now. */
    private fun destination(activity: FragmentActivity) =
        (navHost(activity).navController.currentDestination as? FragmentNavigator.Destination)?.className?.substringAfterLast('.')

    /**
     * first() throws NoSuchElementException if no ChatFragment is attached under the nav host.
     */
    private fun chatFragment(activity: FragmentActivity) =
        navHost(activity).childFragmentManager.fragments.filterIsInstance<ChatFragment>().first()

    /**
     * Does not wait; callers use waitFor to see the message stored or shown.
     */
    private fun send(activity: FragmentActivity, text: String) {
        val root = activity.window.decorView
        root.findViewById<EditText>(R.id.input_message_edit_text)!!.setText(text)
        root.findViewById<View>(R.id.send_image_button)!!.performClick()
    }

    /** Opens chat and waits for the new room's routing choices; returns the activity and the room. */
    private fun openRoom(cta: ChatLibraryCTA? = null): Pair<FragmentActivity, String> {
        // The room is the first waiting room not in this snapshot. If opening chat creates no new
        // waiting room, first throws.
        val before = backend.waitingRooms().toSet()
        val activity = openChat(cta)
        waitFor("routing choices") { texts(activity.window.decorView).contains("Claims") }
        return activity to backend.waitingRooms().first { it !in before }
    }

    /** [activity]'s window as a member sees it on the phone the test's qualifiers give. */
    private fun phone(activity: FragmentActivity) =
        object : WindowHarness<androidx.appcompat.app.AppCompatActivity>() {}.also { it.activity = activity as androidx.appcompat.app.AppCompatActivity; it.phone() }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    fun theWaitingScreenShowsTheGreetingTheChoicesThenTheQueueLine() {
        val (activity, _) = openRoom()
        val window = phone(activity)
        // The queue line can arrive after the choices, so it is awaited before the reading order
        // is checked.
        assertTrue(window.waitFor { window.texts().any { it.contains("in line") } })
        val root = activity.window.decorView
        window.assertReadsDown(findText(root, "Thanks for reaching out."), findText(root, "Claims"), findText(root, "Benefits"),
            findText(root, "Something else"), window.shownViews(TextView::class.java).first { it.text.contains("in line") })
    }

    @Test
    fun launchOpensChatSendsInOrderAndShowsTheAgentReply() {
        val (activity, roomId) = openRoom()
        val root = activity.window.decorView
        assertEquals("ChatFragment", destination(activity))
        // The texts passed as the message show what was on screen if the assertion fails.
        assertTrue(texts(root).toString(), texts(root).any { it.contains("number") && it.contains("in line") })

        send(activity, "First question")
        // Waiting for the first message to be stored before sending the second makes their stored
        // order reflect the send order. The second is then only awaited on screen, so if it was
        // never stored, indexOf gives -1 and the order assertion fails.
        waitFor("first message stored") { backend.messages(roomId).any { it.get("message").asString == "First question" } }
        send(activity, "Second question")
        waitFor("both messages shown") { texts(root).containsAll(listOf("First question", "Second question")) }
        val stored = backend.messages(roomId).map { it.get("message").asString }
        assertTrue(stored.indexOf("First question") < stored.indexOf("Second question"))

        val agent = ChatAgent.run(backend.baseUrl(), roomId, "Hello, I can help with that.")
        waitFor("agent reply shown") { texts(root).contains("Hello, I can help with that.") }
        // JS hears of the chat opening and the agent joining through the analytics events
        waitFor("analytics") { events.any { it.startsWith("AnalyticsEvent=") && "amplitudeEvent" in it && "Agent" in it } }

        // and the agent, a second client, gets what the member sends next
        send(activity, "Thanks")
        waitFor("agent got the member's message") { agent.memberTexts().contains("Thanks") }
        agent.close()
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    fun theInputShowsBelowTheMessagesOnlyWhileAnAgentIsIn() {
        val (activity, roomId) = openRoom()
        val root = activity.window.decorView
        val list = root.findViewById<View>(R.id.main_recycler_view)!!
        val input = root.findViewById<View>(R.id.input_message_edit_text)!!
        // no agent yet: the code hides the input's container
        assertFalse(input.isShown)

        val agent = ChatAgent.run(backend.baseUrl(), roomId, "How can I help?")
        waitFor("agent reply and the input shown") { texts(root).contains("How can I help?") && input.isShown }
        // the agent's letter (no avatar image) sits on the avatar's place, the name and time beside it
        val window = phone(activity)
        val letter = window.shownViews(TextView::class.java).first { it.id == R.id.avatar_letter_text_view }
        val avatar = letter.parent as View
        // Turns a view into its window rectangle; a view at (16, 200) that is 40 wide and 40 high
        // gives Rect(16, 200, 56, 240).
        val bounds = { v: View -> IntArray(2).also(v::getLocationInWindow).let { android.graphics.Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) } }
        // The letter and the image share one parent, so the letter takes the image's place.
        assertEquals(avatar, avatar.findViewById<View>(R.id.avatar_image_view)!!.parent)
        // Layout can settle over frames, so the shape checks are polled: a square avatar that
        // fully contains the letter.
        assertTrue(window.waitFor { letter.text == "A" && avatar.width == avatar.height && bounds(avatar).contains(bounds(letter)) })
        val info = (avatar.parent as View).findViewById<View>(R.id.agent_info_text_view)!!
        // The info line's vertical centre lies within the avatar's height, and it starts at or
        // right of the avatar's right edge.
        assertTrue(bounds(info).centerY() in bounds(avatar).top..bounds(avatar).bottom && bounds(info).left >= bounds(avatar).right)
        val at = IntArray(2)
        list.getLocationInWindow(at)
        val listBottom = at[1] + list.height
        input.getLocationInWindow(at)
        // The range 1..inputTop requires the list to have a positive bottom and to end at or above
        // the input's top.
        assertTrue("messages end at $listBottom, input starts at ${at[1]}", listBottom in 1..at[1])
        agent.close()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun toolbarIconsShowOnTheBarAndAttachAndSendTellTheirStates() {
        val (activity, _) = openRoom()
        val root = activity.window.decorView
        val bar = root.findViewById<View>(R.id.main_app_bar)!!
        // The bar is drawn into a bitmap once; native graphics mode makes the pixels real.
        val picture = Bitmap.createBitmap(bar.width, bar.height, Bitmap.Config.ARGB_8888).also { bar.draw(Canvas(it)) }
        val back = ArrayList<View>().also {
            root.findViewsWithText(it, activity.getString(R.string.lc_accessibility_main_back_button), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        }.first()
        for (icon in listOf(back, root.findViewById<View>(R.id.action_mode_options_button)!!)) {
            val at = IntArray(2).also(icon::getLocationInWindow)
            val barAt = IntArray(2).also(bar::getLocationInWindow)
            // y is relative to the bar, so it indexes the bar's bitmap.
            val y = at[1] - barAt[1] + icon.height / 2
            // the icon's middle against the bar's own colour at its left edge
            assertNotEquals(picture.getPixel(1, y), picture.getPixel(at[0] - barAt[0] + icon.width / 2, y))
        }
        // attach and send: each its own colour, enabled and disabled
        val colours = listOf(R.id.attach_file_image_button, R.id.send_image_button).flatMap { id ->
            listOf(intArrayOf(android.R.attr.state_enabled), intArrayOf()).map { state ->
                val icon = root.findViewById<ImageView>(id)!!.drawable.constantState!!.newDrawable().mutate().apply { setState(state); setBounds(0, 0, 48, 48) }
                Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888).also { icon.draw(Canvas(it)) }.getPixel(24, 24)
            }
        }
        // Transparent samples (0) are dropped, so exactly four distinct colours means no blank
        // centre and no two of the four alike.
        assertEquals(colours.toString(), 4, colours.filter { it != 0 }.distinct().size)
    }

    /** The toolbar's back arrow, found as a screen reader finds it. */
    private fun backButton(root: View) = ArrayList<View>().also {
        root.findViewsWithText(it, root.context.getString(R.string.lc_accessibility_main_back_button), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
    }.first()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h760dp")
    fun ctaInterstitialChatNowOpensTheChat() {
        // Passing a CTA opens the interstitial instead of the chat screen.
        val activity = openChat(ChatLibraryCTA(intent = "claims", adviserType = "nurse"))
        waitFor("interstitial") { destination(activity) == "CtaInterstitialFragment" }
        val bar = activity.window.decorView.findViewById<View>(R.id.cta_toolbar)!!
        // Both bar icons must score above 96 with iconContrast against the bar.
        assertTrue(iconContrast(bar, backButton(bar)) > 96 && iconContrast(bar, bar.findViewById(R.id.action_mode_close_button)!!) > 96)
        // title in the bar, then title, text and the two actions, the last inside the window
        val window = phone(activity)
        val root = activity.window.decorView
        val exit = root.findViewById<View>(R.id.exit_chat_button)!!
        assertEquals(bar, root.findViewById<View>(R.id.title_toolbar_text_view)!!.parent)
        window.assertReadsDown(bar, root.findViewById(R.id.title_text_view)!!, root.findViewById(R.id.description_text_view)!!,
            root.findViewById(R.id.chat_now_button)!!, exit)
        // The exit button's bottom must lie within the window's root view.
        assertTrue(IntArray(2).also(exit::getLocationInWindow)[1] + exit.height <= root.height)
        window.fingerTap(root.findViewById(R.id.chat_now_button)!!)
        waitFor("chat screen") { destination(activity) == "ChatFragment" }
        waitFor("routing choices") { texts(activity.window.decorView).contains("Claims") }
    }

    @Test
    fun pickingARoutingTopicSendsItAsTheRoutingResponse() {
        val (activity, roomId) = openRoom()
        val choice = findText(activity.window.decorView, "Benefits")
        choice.performClick()
        waitFor("routing response stored") {
            backend.messages(roomId).any { it.get("message").asString == "Benefits" && it.get("custom_type")?.asString == "routingResponse" }
        }
    }

    /**
     * runCatching swallows the NoSuchElementException from a subtree without a match and moves on
     * to the next child. The inline lambda's return exits findText with the first match in
     * depth-first order. Any other exception from a subtree is swallowed too.
     */
    private fun findText(view: View, text: String): View {
        if (view is TextView && view.text.toString() == text) return view
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) {
            runCatching { return findText(view.getChildAt(i), text) }
        }
        throw NoSuchElementException(text)
    }

    @Test
    fun minimizeTellsTheHostAndReopeningShowsTheSameRoom() {
        val (activity, roomId) = openRoom()
        send(activity, "Still there?")
        waitFor("message stored") { backend.messages(roomId).any { it.get("message").asString == "Still there?" } }
        // Back minimizes rather than ends: exactly one ChatMinimized event must reach the host and
        // the activity must finish.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("chat minimized") { events.count { it.startsWith("ChatMinimized=") } == 1 && activity.isFinishing }

        // No CTA is passed; the earlier message showing up proves the same room is reused.
        val reopened = openChat()
        waitFor("same room shown again") { texts(reopened.window.decorView).contains("Still there?") }
    }

    @Test
    fun endChatTakesTheSurveyAndTheTranscriptDownloads() {
        val (activity, roomId) = openRoom()
        val agent = ChatAgent.run(backend.baseUrl(), roomId, "Anything else?")
        waitFor("agent reply shown") { texts(activity.window.decorView).contains("Anything else?") }
        send(activity, "No, thanks")
        waitFor("member message stored") { backend.messages(roomId).any { it.get("message").asString == "No, thanks" } }

        // The transcript, as the options sheet's download button asks for it.
        chatFragment(activity).downloadButtonClick()
        // Idling lets the click's posted work start the service.
        shadowOf(Looper.getMainLooper()).idle()
        // (the app's own services started before it: Firebase's sessions service)
        val serviceIntent: Intent = generateSequence { shadowOf(activity).nextStartedService }
            .first { it.component!!.className == TranscriptDownloadService::class.java.name }
        // Robolectric does not run started services, so this one is created and given a start
        // command with flags 0 and start id 1.
        val service = Robolectric.buildService(TranscriptDownloadService::class.java, serviceIntent).create().startCommand(0, 1).get()
        val transcript = File(activity.cacheDir, "lc-chat-transcript.pdf")
        waitFor("transcript written") { transcript.exists() && transcript.readText().contains("No, thanks") }
        assertTrue(transcript.readText().contains("Anything else?"))
        service.onDestroy()

        // End the chat from the options sheet, then take the survey.
        chatFragment(activity).endChat()
        // The room counts as ended only once it has messages, is gone from the waiting list and
        // has the status "archived".
        waitFor("room archived") { backend.messages(roomId).isNotEmpty() && backend.waitingRooms().none { it == roomId } && archived(roomId) }
        chatFragment(activity).takeSurvey()
        waitFor("survey screen") { destination(activity) == "SurveyFragment" }
        agent.close()
    }

    @Test
    fun theSurveyScreenStaysWhenItsAddressCannotBeFetched() {
        val (activity, _) = openRoom()
        // Crashes from background threads reach this handler, hence the synchronized list. The
        // finally restores the previous handler so later tests keep it.
        val crashes = java.util.Collections.synchronizedList(mutableListOf<Throwable>())
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            // The survey address request fails (the service answers 500).
            backend.setOutage(true)
            chatFragment(activity).takeSurvey()
            waitFor("survey screen") { destination(activity) == "SurveyFragment" }
            // About 80 idles of 25 ms each, roughly 2 s, give a late failure from the failed
            // request time to surface after the screen appears.
            repeat(80) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
            assertEquals(emptyList<Throwable>(), crashes.toList())
            assertEquals("SurveyFragment", destination(activity))
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }

    private fun archived(roomId: String) = backend.roomStatus(roomId) == "archived"

    /** Opens the file picker as the attachment sheet does. */
    private fun openFileManager(chat: FragmentActivity): FragmentActivity {
        // The permission is granted before openFilePicker, which must then start
        // FileManagerActivity, as asserted below.
        shadowOf(chat.application).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        com.telreren.android.filemanager.FileManagerLibrary.openFilePicker(chat, false, null)
        val intent = shadowOf(chat).nextStartedActivity
        assertEquals(com.telreren.android.filemanager.ui.FileManagerActivity::class.java.name, intent.component!!.className)
        val fileManager = Robolectric.buildActivity(com.telreren.android.filemanager.ui.FileManagerActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return fileManager
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h760dp")
    fun theFileHintsReadDownAndContinueOpensThePicker() {
        val fileManager = openFileManager(openRoom().first)
        val window = phone(fileManager)
        val root = fileManager.window.decorView
        // Looks up a view by id and fails at once with a NullPointerException if it is missing.
        val id = { name: Int -> root.findViewById<View>(name)!! }
        assertTrue(window.waitFor { id(FileManagerR.id.continue_button).isShown })
        assertEquals(id(FileManagerR.id.attachments_toolbar), id(FileManagerR.id.title_toolbar_text_view).parent)
        window.assertReadsDown(id(FileManagerR.id.main_app_bar), id(FileManagerR.id.hints_title_text_view), id(FileManagerR.id.accepted_formats_title_text_view),
            id(FileManagerR.id.accepted_formats_list_text_view), id(FileManagerR.id.max_size_text_view), id(FileManagerR.id.continue_button))
        // a bullet a format, the size with its unit, each beside its (placeholder) image
        val formats = (id(FileManagerR.id.accepted_formats_list_text_view) as TextView).text.lines()
        // Every line must be a bullet and uppercase letters, with "• PDF" among them.
        assertTrue(formats.toString(), "• PDF" in formats && formats.all { it.matches(Regex("• [A-Z]+")) })
        assertTrue((id(FileManagerR.id.max_size_text_view) as TextView).text.matches(Regex("Max file size: \\d+ MB")))
        for (image in listOf(FileManagerR.id.accepted_formats_title_image_view, FileManagerR.id.max_size_image_view)) {
            val picture = id(image).let { v -> Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888).also { v.draw(Canvas(it)) } }
            // A transparent centre pixel would mean the image drew nothing.
            assertTrue(id(image).isShown && picture.getPixel(picture.width / 2, picture.height / 2) != 0)
        }
        window.fingerTap(id(FileManagerR.id.continue_button))
        // Continue must ask for a document with ACTION_GET_CONTENT for a result.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(fileManager).nextStartedActivityForResult.intent.action)
    }

    /** Opens the file picker as the attachment sheet does, picks [uri] and returns to the chat. */
    private fun pick(chat: FragmentActivity, uri: android.net.Uri) {
        val fileManager = openFileManager(chat)
        // The first pick shows the hints (accepted formats, size limit) before the picker.
        val hints = texts(fileManager.window.decorView)
        // When the hints show, one of them must contain "10" before Continue is tapped.
        if (hints.any { it.contains("PDF") }) {
            assertTrue(hints.toString(), hints.any { it.contains("10") })
            fileManager.window.decorView.findViewById<View>(com.telreren.android.filemanager.R.id.continue_button)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        val pickerRequest = shadowOf(fileManager).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pickerRequest.intent.action)
        // Delivers the picked uri as RESULT_OK, after which the file manager finishes.
        shadowOf(fileManager).receiveResult(pickerRequest.intent, Activity.RESULT_OK, Intent().setData(uri))
        waitFor("file manager closed") { fileManager.isFinishing }
    }

    @Test
    fun attachingAFileSendsItAndATooLargeFileShowsTheSizeError() {
        // Registers the provider under its authority so the uris built by PickedDocuments.add
        // resolve.
        Robolectric.setupContentProvider(PickedDocuments::class.java, PickedDocuments.AUTHORITY)
        val (activity, roomId) = openRoom()
        val root = activity.window.decorView

        // 2048 bytes cycling through the byte values 0 to 255.
        val card = File(activity.cacheDir, "card-source.png").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        pick(activity, PickedDocuments.add("card.png", "image/png", card))
        waitFor("file name in the input") { root.findViewById<TextView>(R.id.input_file_text_view)!!.text.toString() == "card.png" }
        root.findViewById<View>(R.id.send_image_button)!!.performClick()
        waitFor("file message stored") { backend.messages(roomId).any { it.get("type").asString == "FILE" && it.get("name").asString == "card.png" } }
        waitFor("file message shown") { texts(root).contains("card.png") }
        // the "Sending…" row turns into the sent one
        waitFor("file message sent") { texts(root).contains("card.png") && activity.getString(R.string.lc_sending) !in texts(root) }

        // 11 × 1024 × 1024 = 11,534,336 bytes. The expected result is the size-error dialog and no
        // FILE message named big.pdf.
        val big = File(activity.cacheDir, "big-source.pdf").apply { writeBytes(ByteArray(11 * 1024 * 1024)) }
        pick(activity, PickedDocuments.add("big.pdf", "application/pdf", big))
        waitFor("size error dialog") {
            val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
            dialog != null && dialog.isShowing &&
                dialog.findViewById<TextView>(android.R.id.message)?.text?.toString() == activity.getString(R.string.lc_attachment_dialog_error_size)
        }
        assertTrue(backend.messages(roomId).none { it.get("type").asString == "FILE" && it.get("name").asString == "big.pdf" })
    }

    @Test
    fun hostClosesTheChatScreensWithTheTeardown() {
        val (activity, _) = openRoom()
        // The host's exitChat alone must finish the chat activity.
        module(ChatNativeModule::class.java).exitChat()
        waitFor("chat closed") { activity.isFinishing }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h760dp")
    fun outageScreenWhenTheServiceReportsChatIsDown() {
        // tearDown turns the outage off again.
        backend.setOutage(true)
        val activity = openChat()
        waitFor("outage screen") { destination(activity) == "OutageFragment" }
        val bar = activity.window.decorView.findViewById<View>(R.id.outage_tooblar)!!
        assertTrue(iconContrast(bar, backButton(bar)) > 96)
        // title in the bar, then title, text, the help center link (JS gave no address: it does nothing) and exit, by finger
        val window = phone(activity)
        val root = activity.window.decorView
        assertEquals(bar, root.findViewById<View>(R.id.title_toolbar_text_view)!!.parent)
        window.assertReadsDown(bar, root.findViewById(R.id.title_text_view)!!, root.findViewById(R.id.description_text_view)!!,
            root.findViewById(R.id.link_text_view)!!, root.findViewById(R.id.exit_chat_button)!!)
        window.fingerTap(root.findViewById(R.id.link_text_view)!!)
        shadowOf(Looper.getMainLooper()).idle()
        // With no helpCenterUrl, tapping the link starts nothing.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        window.fingerTap(root.findViewById(R.id.exit_chat_button)!!)
        waitFor("chat closed") { activity.isFinishing }

        // JS opens chat again with the help center's address: the link opens it
        module(ChatNativeModule::class.java).exitChat()
        val again = openChat(helpCenterUrl = "https://help.example/chat")
        waitFor("outage screen") { destination(again) == "OutageFragment" }
        phone(again).fingerTap(again.window.decorView.findViewById(R.id.link_text_view)!!)
        // peek leaves the intent queued so that nextStartedActivity below can read it.
        waitFor("help center opened") { shadowOf(again).peekNextStartedActivity() != null }
        val opened = shadowOf(again).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://help.example/chat", opened.action to opened.dataString)
    }
}
