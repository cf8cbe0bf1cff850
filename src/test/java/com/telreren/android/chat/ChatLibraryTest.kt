package com.telreren.android.chat

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import backend.chat.ChatAgent
import backend.chat.ChatStandIn
import com.telreren.android.chat.bundle.ChatLibraryConfiguration
import com.telreren.android.chat.ui.ChatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** Chat opened the way the host opens it (ChatLibrary.launch → ChatActivity) against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class ChatLibraryTest {

    companion object {
        /** One stand-in for the JVM: the chat library keeps its network setup for the process. */
        val backend: ChatStandIn by lazy { ChatStandIn().apply { start() } }
    }

    private fun configuration(token: String) = ChatLibraryConfiguration(
        baseUrlCallback = { backend.baseUrl() },
        logNetworkCalls = false,
        authTokenCallback = { token },
        unauthorizedCallback = null,
        unreadMessageCallback = null,
        unreadMessageCountCallback = null,
        onChatMinimizedCallback = null,
        onChatEndedCallback = null,
        logAnalyticsToAdobe = null,
        logAnalyticsToAmplitude = null,
        productVariant = ChatLibraryConfiguration.ProductVariant.UHC,
        log = null,
        transcriptEnabled = true,
        outageErrorEnabled = true,
        helpCenterUrl = null,
        playSound = null,
        soundToggleState = { false },
        onSoundToggled = null
    )

    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun texts(view: View): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v is TextView && v !is EditText && v.visibility == View.VISIBLE) out += v.text.toString()
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return out
    }

    private fun openChat(token: String): FragmentActivity {
        // The host starts chat from its current activity, as the bridge module does.
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        ChatLibrary.launch(host, configuration(token))
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
    }

    @Test
    fun launchOpensChatSendsInOrderAndShowsTheAgentReply() {
        val activity = openChat("Bearer-launch")
        val root = activity.window.decorView
        // splash → chat screen: a room is created and its routing choices are shown
        waitFor("routing choices") { texts(root).contains("Claims") }
        val roomId = backend.waitingRooms().last()

        val input = root.findViewById<EditText>(com.telreren.android.chat.R.id.input_message_edit_text)!!
        val send = root.findViewById<View>(com.telreren.android.chat.R.id.send_image_button)!!
        input.setText("First question")
        send.performClick()
        waitFor("first message stored") { backend.messages(roomId).any { it.get("message").asString == "First question" } }
        input.setText("Second question")
        send.performClick()
        waitFor("both messages shown") { texts(root).containsAll(listOf("First question", "Second question")) }
        val stored = backend.messages(roomId).map { it.get("message").asString }
        assertTrue(stored.indexOf("First question") < stored.indexOf("Second question"))

        val agent = ChatAgent.run(backend, roomId, "Hello, I can help with that.")
        waitFor("agent reply shown") { texts(root).contains("Hello, I can help with that.") }
        agent.close()
        activity.finish()
        ChatLibrary.tearDownKoinForChatLib()
    }
}
