/*
 * Exercises the React Native bridge module end to end against a local MessagingServer seeded from
 * a JSON file. Each module method is called as JS would call it, with an Answer callback, and the
 * test waits for the callback's arguments; the first argument is the success flag. The tests
 * follow init, engagement lookup, starting a chat, the ConversationActivity it opens, agent
 * messages pushed by the server, unread counts, token replacement and logout. Views are found by
 * tag through a recursive tree walk. Every wait pumps the main looper and sleeps until its
 * condition holds or fifteen seconds pass.
 */
package com.gardatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import backend.messaging.MessagingServer;

import com.evdedex.infra.messaging_ui.activity.ConversationActivity;
import com.facebook.react.bridge.JavaOnlyArray;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.facebook.react.bridge.JavaOnlyMap;
import com.mobile.uhc.ShellTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AsyncZaldatixLPMessagingAndroidModuleTest extends ShellTest {
    /**
     * The brand id given to every successful init; the unknown-account test passes another id to
     * make init fail.
     */
    private static final String BRAND = "60270351";

    /**
     * Started in setUp and stopped in tearDown, so each test gets fresh server state loaded from
     * the seed file.
     */
    private MessagingServer server;
    private AsyncZaldatixLPMessagingAndroidModule module;

    /** What JS gets back from one callback. */
    static final class Answer implements com.facebook.react.bridge.Callback {
        /**
         * Volatile because the module may invoke the callback on another thread while await polls
         * on the test thread; null means not answered yet.
         */
        volatile Object[] args;

        @Override
        public void invoke(Object... args) {
            this.args = args;
        }
    }

    @Before
    public void setUp() throws Exception {
        // The CSDS URL is looked up by resource name in the app's strings, so the server starts
        // with the value the app is configured with.
        String csdsUrl = activity.getString(activity.getResources().getIdentifier("lp_csds_url", "string", activity.getPackageName()));
        server = MessagingServer.start(Paths.get("stubs/backend/messaging/seed.json"), csdsUrl);
        // Agent replies are delayed by 200 ms, so tests must wait for them instead of reading them
        // at once.
        server.setAgentDelayMs(200);
        // The bridge as JS reaches it: from MainActivity's React context.
        module = module(AsyncZaldatixLPMessagingAndroidModule.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The lead and marketing info are filled and the service and customer info are null; every
     * init in these tests passes this map.
     */
    private static JavaOnlyMap profile() {
        return JavaOnlyMap.of(
                "leadObject", JavaOnlyMap.of("lead", JavaOnlyMap.of("topic", "benefits", "leadId", "L-1")),
                "mrktInfoObject", JavaOnlyMap.of("info", JavaOnlyMap.of("campaignId", "spring", "affiliate", "app")),
                "serviceInfoObject", null,
                "ctmrInfoObject", null);
    }

    /**
     * Runs one JS-style call with a fresh Answer and blocks until the callback fires, then returns
     * its arguments; a call that never answers fails through await's timeout.
     */
    private Object[] call(java.util.function.Consumer<Answer> jsCall) throws Exception {
        Answer answer = new Answer();
        jsCall.accept(answer);
        await(() -> answer.args != null);
        return answer.args;
    }

    /**
     * initChatModule throws checked exceptions, which the Consumer lambda cannot throw, so they
     * are rethrown wrapped in RuntimeException.
     */
    private Object[] init(String jwt) throws Exception {
        return call(a -> {
            try {
                module.initChatModule(BRAND, "install-1", jwt, "https://idp.example/og", "app-1", "member-001", profile(), a);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void startChatShowsQuickRepliesAndTheAgentsAnswerAsItArrives() throws Exception {
        Object[] init = init("member-jwt-1");
        assertEquals(true, init[0]);
        // Waits until the server holds two SDES entries for the member before asking for an
        // engagement.
        await(() -> server.sdesOf("member-001").size() == 2);

        Object[] engagement = call(a -> module.getEngagement(JavaOnlyArray.of("members-app", "claims"), a));
        assertEquals(true, engagement[0]);
        // The engagement text doubles as the assertion message, so a failure shows what actually
        // came back.
        assertTrue(String.valueOf(engagement[1]), String.valueOf(engagement[1]).contains("campaignId: 3350110533"));

        JavaOnlyArray quickReplies = JavaOnlyArray.of(
                JavaOnlyMap.of("value", "find-pharmacy", "displayName", "Find a pharmacy"),
                JavaOnlyMap.of("value", "benefits", "displayName", "Benefits"));
        // startChat is a private @ReactMethod: JS reaches it by reflection, as here.
        java.lang.reflect.Method startChat = AsyncZaldatixLPMessagingAndroidModule.class.getDeclaredMethod(
                "startChat", String.class, com.facebook.react.bridge.ReadableArray.class, com.facebook.react.bridge.Callback.class);
        // setAccessible is what lets the test invoke the private method from outside the class.
        startChat.setAccessible(true);
        Object[] started = call(a -> {
            try {
                startChat.invoke(module, "Hi! How can we help?", quickReplies, a);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertEquals(true, started[0]);

        // Robolectric records the intent that startChat launched without running it, so the test
        // builds ConversationActivity itself from that intent.
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), shown.getComponent().getClassName());
        ActivityController<ConversationActivity> conversation = Robolectric.buildActivity(ConversationActivity.class, shown).setup();
        View root = conversation.get().getWindow().getDecorView();
        // The welcome text passed to startChat shows up as a brand message.
        await(() -> texts(root, "lp_message_brand").contains("Hi! How can we help?"));
        List<Button> replies = buttons(root, "lp_quick_reply");
        assertEquals(2, replies.size());
        assertEquals("Find a pharmacy", replies.get(0).getText().toString());

        // Clicking a quick reply sends its value rather than its display name, as the consumer
        // message checked next shows.
        replies.get(0).performClick();
        await(() -> texts(root, "lp_message_consumer").contains("find-pharmacy"));
        // The agent's answer shows on the open conversation without a send, and so is read.
        await(() -> texts(root, "lp_message_agent").stream().anyMatch(t -> t.contains("\"find-pharmacy\"")));
        // Once the conversation is paused, the unread count must be 0, because the agent's answer
        // was shown while the conversation was open.
        conversation.pause();
        assertEquals(0, unread());
        // An answer while the conversation is away is unread until it shows again.
        assertTrue(server.agentSends("member-001", "Anything else?", new JsonObject()));
        // One agent message while paused makes the count 1, and resuming brings it back to 0.
        await(() -> unread() == 1);
        conversation.resume();
        await(() -> unread() == 0);

        // Method references fit Consumer<Answer> here because these module methods take only a
        // callback.
        Object[] active = call(module::checkActiveConversation);
        assertEquals(true, active[0]);
        assertEquals(true, active[1]);

        Object[] logout = call(module::logoutLPSDK);
        assertEquals(true, logout[0]);
        // The analytics log must hold events for init, logout and the unread-count calls made
        // earlier in this test.
        String tracked = com.evdedex.infra.analytics.LPAnalytics.getService().getEvents().toString();
        assertTrue(tracked, tracked.contains("INITIALIZE") && tracked.contains("LOGOUT") && tracked.contains("GET_UNREAD_MESSAGES_COUNT"));
    }

    @Test
    public void anExpiredTokenIsRefusedAndSetAccessTokenRecovers() throws Exception {
        // Init still answers true with an expired token; the refusal only shows on a later call.
        assertEquals(true, init("member-jwt-expired")[0]);
        Object[] refused = call(module::getUnreadMessagesCount);
        assertEquals(false, refused[0]);
        assertTrue(String.valueOf(refused[1]), String.valueOf(refused[1]).contains("0005"));

        // setAccessToken takes no callback; the next count call succeeding with 0 is what shows
        // the new token took effect.
        module.setAccessToken("member-jwt-2");
        Object[] count = call(module::getUnreadMessagesCount);
        assertEquals(true, count[0]);
        assertEquals(0, count[1]);
    }

    @Test
    public void unknownAccountFailsInitAndNoEngagementIsReported() throws Exception {
        Object[] failed = call(a -> {
            try {
                // An unknown brand id makes init answer false.
                module.initChatModule("99999", "install-1", "member-jwt-1", "iss", "app-1", "member-001", profile(), a);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertEquals(false, failed[0]);

        // A later init with the right brand succeeds on the same module instance.
        assertEquals(true, init("member-jwt-1")[0]);
        Object[] none = call(a -> module.getEngagement(JavaOnlyArray.of("unknown-entry"), a));
        assertEquals(false, none[0]);
        // getMessage answers with fixed text, and here index 0 is that text rather than a success
        // flag.
        assertEquals("Hello from the native Android module!", call(module::getMessage)[0]);
    }

    @Test
    public void theDatePickerAndTheAppointmentSchedulerRenderInAConversation() throws Exception {
        assertEquals(true, init("member-jwt-1")[0]);
        assertEquals(true, call(a -> module.getEngagement(JavaOnlyArray.of("benefits"), a))[0]);
        java.lang.reflect.Method startChat = AsyncZaldatixLPMessagingAndroidModule.class.getDeclaredMethod(
                "startChat", String.class, com.facebook.react.bridge.ReadableArray.class, com.facebook.react.bridge.Callback.class);
        startChat.setAccessible(true);
        assertEquals(true, call(a -> {
            try {
                startChat.invoke(module, "Hello", JavaOnlyArray.of(), a);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        })[0]);
        ActivityController<ConversationActivity> conversation =
                Robolectric.buildActivity(ConversationActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        View root = conversation.get().getWindow().getDecorView();
        await(() -> texts(root, "lp_message_brand").contains("Hello"));

        // Markdown links and web addresses in a message become links.
        assertTrue(server.agentSends("member-001", "Visit www.example.com/help or #md#[your benefits](https://example.com/benefits)#/md#", new JsonObject()));
        // After each server push the conversation is paused and resumed before the test waits on
        // its views.
        conversation.pause().resume();
        // The #md# markers are stripped and the markdown link keeps only its label in the visible
        // text.
        await(() -> texts(root, "lp_message_agent").contains("Visit www.example.com/help or your benefits"));
        List<String> links = new ArrayList<>();
        for (View bubble : views(root, "lp_message_agent")) {
            CharSequence text = ((TextView) bubble).getText();
            // Collects every URLSpan from every agent bubble, so links from all messages end up in
            // one list.
            for (URLSpan span : ((Spanned) text).getSpans(0, text.length(), URLSpan.class)) {
                links.add(span.getURL());
            }
        }
        // The bare www address gets an http scheme, while the markdown link keeps its own https
        // URL.
        assertTrue(links.toString(), links.contains("http://www.example.com/help") && links.contains("https://example.com/benefits"));

        // A range date picker over March 2026: two days picked, the range is shown, then sent.
        JsonObject picker = new JsonObject();
        picker.addProperty("class", "range");
        picker.addProperty("title", "Pick your dates");
        // minDate and maxDate, in epoch milliseconds, bound the picker to one 31-day month, which
        // is the 31 day views awaited below.
        picker.addProperty("minDate", new GregorianCalendar(2026, Calendar.MARCH, 1).getTimeInMillis());
        picker.addProperty("maxDate", new GregorianCalendar(2026, Calendar.MARCH, 31).getTimeInMillis());
        picker.addProperty("dateFormat", "MMM d, yyyy");
        JsonObject dateRequest = new JsonObject();
        dateRequest.add("datePicker", picker);
        assertTrue(server.agentSends("member-001", "When would you like to come in?", dateRequest));
        conversation.pause().resume();
        await(() -> views(root, "lp_date_day").size() == 31);
        // Day views come in layout order, so index 1 is the 2nd and index 4 the 5th; the range end
        // then shows on tvEndDate.
        views(root, "lp_date_day").get(1).performClick();
        views(root, "lp_date_day").get(4).performClick();
        assertEquals("Mar 5, 2026", ((TextView) root.findViewById(com.evdedex.lpdatepicker.R.id.tvEndDate)).getText().toString());
        views(root, "lp_date_picker_done").get(0).performClick();
        // The sent text joins start and end in the given dateFormat with " - " between them.
        await(() -> texts(root, "lp_message_consumer").contains("Mar 2, 2026 - Mar 5, 2026"));

        // An appointment slot: its avatar loads, and confirming it sends the slot with its metadata.
        long start = new GregorianCalendar(2026, Calendar.MARCH, 3, 9, 0).getTimeInMillis();
        JsonObject slot = new JsonObject();
        slot.addProperty("id", "slot-1");
        // The start is 500 ms past the hour; the metadata is later compared as start / 1000, since
        // (start + 500) / 1000 truncates to the same second.
        slot.addProperty("start", start + 500);
        // The end is 30 * 60000 = 1,800,000 ms, which is thirty minutes after the start.
        slot.addProperty("end", start + 30 * 60000);
        slot.addProperty("title", "Video visit");
        slot.addProperty("description", "With Dana");
        JsonArray slots = new JsonArray();
        slots.add(slot);
        JsonObject slotList = new JsonObject();
        slotList.add("scheduleSlots", slots);
        assertTrue(server.agentSends("member-001", "Choose a time", slotList));
        conversation.pause().resume();
        await(() -> views(root, "lp_appointment_slot").size() == 1);
        // Waits until the avatar drawable is set, which proves the image loaded.
        await(() -> ((ImageView) views(root, "lp_appointment_image").get(0)).getDrawable() != null);
        views(root, "lp_appointment_slot").get(0).performClick();
        // The consumer message begins with the title, the description and the start time, each on
        // its own line.
        await(() -> texts(root, "lp_message_consumer").stream().anyMatch(t -> t.startsWith("Video visit\nWith Dana\nMar 3, 2026 9:00")));
        JsonArray messages = server.messagesOf("member-001");
        JsonObject metadata = null;
        // Keeps the last message that carries metadata and takes the first element of its metadata
        // array.
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getAsJsonObject().has("metadata")) {
                metadata = messages.get(i).getAsJsonObject().getAsJsonArray("metadata").get(0).getAsJsonObject();
            }
        }
        assertNotNull(metadata);
        assertEquals("scheduleSlot", metadata.get("type").getAsString());
        // Start and end come back in whole seconds, so the millisecond values are divided by 1000.
        assertEquals(start / 1000, metadata.get("start").getAsLong());
        assertEquals((start + 30 * 60000) / 1000, metadata.get("end").getAsLong());
    }

    /**
     * Returns -1 on a failed answer or an exception, so await conditions comparing against 0 or 1
     * simply keep polling.
     */
    private int unread() {
        try {
            Object[] count = call(module::getUnreadMessagesCount);
            return Boolean.TRUE.equals(count[0]) ? (Integer) count[1] : -1;
        } catch (Exception e) {
            return -1;
        }
    }

    private static List<String> texts(View view, String tag) {
        List<String> out = new ArrayList<>();
        // Text is trimmed, so surrounding whitespace does not break the exact contains checks.
        collect(view, tag, v -> out.add(((TextView) v).getText().toString().trim()));
        return out;
    }

    private static List<View> views(View view, String tag) {
        List<View> out = new ArrayList<>();
        collect(view, tag, out::add);
        return out;
    }

    private static List<Button> buttons(View view, String tag) {
        List<Button> out = new ArrayList<>();
        collect(view, tag, v -> out.add((Button) v));
        return out;
    }

    /**
     * Depth-first and pre-order: each view is tested before its children, so result lists follow
     * layout order and index-based clicks depend on it.
     */
    private static void collect(View view, String tag, java.util.function.Consumer<View> sink) {
        if (tag.equals(view.getTag())) {
            sink.accept(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), tag, sink);
            }
        }
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Every wait gets the same fifteen-second deadline, measured on the real clock.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // The picture loader batches its results on its own thread by the (simulated) clock.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            // The real sleep gives background threads time to progress between looper pumps.
            Thread.sleep(20);
        }
        // Re-checks the condition after the loop, so a timeout fails the test with "timed out"
        // instead of returning quietly.
        assertTrue("timed out", condition.getAsBoolean());
    }
}
