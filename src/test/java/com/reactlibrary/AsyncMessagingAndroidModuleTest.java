/*
 * Drives the messaging bridge module through MainActivity's React context, against a local
 * messaging server seeded from a file. setUp starts the server and initialises the chat module,
 * requiring its callback to answer true. call turns a callback-style method into a blocking one by
 * pumping the main looper until the first callback arrives, for up to 15 seconds. startChat is
 * reached by reflection. The tests cover finding the engagement and opening the conversation, and
 * logout ending the session until init runs again.
 */
package com.reactlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.messaging.MessagingServer;

import com.evdedex.infra.messaging_ui.activity.ConversationActivity;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableArray;
import com.mobile.uhc.ShellTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AsyncMessagingAndroidModuleTest extends ShellTest {
    private MessagingServer server;

    private AsyncMessagingAndroidModule module;

    @After
    public void tearDown() {
        // Stopping the server after each test leaves the next setUp free to start its own.
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // The bridge as JS reaches it: from MainActivity's React context.
        module = module(AsyncMessagingAndroidModule.class);
        // Only the service info object carries data; the other profile parts are null.
        JavaOnlyMap profile = JavaOnlyMap.of("leadObject", null, "mrktInfoObject", null,
                "serviceInfoObject", JavaOnlyMap.of("service", JavaOnlyMap.of("topic", "t", "serviceId", "s", "category", "c")),
                "ctmrInfoObject", null);

        // Initialisation must report true in the callback's first argument before any test body
        // runs.
        assertEquals(true, call(a -> {
            try {
                module.initChatModule("60270351", "install-2", "member-jwt-1", "iss", "app-1", "member-001", profile, a);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        })[0]);
    }

    private MessagingServer startServer() throws Exception {
        // The second argument is the lp_csds_url string, looked up by name at run time from the
        // app's resources.
        return MessagingServer.start(Paths.get("stubs/backend/messaging/seed.json"),
                activity.getString(activity.getResources().getIdentifier("lp_csds_url", "string", activity.getPackageName())));
    }

    private Object[] startChat(String welcome) throws Exception {
        // Looked up with its exact parameter types and made accessible before invoking.
        Method startChat = AsyncMessagingAndroidModule.class.getDeclaredMethod("startChat", String.class, ReadableArray.class, Callback.class);
        startChat.setAccessible(true);
        // Checked and reflection exceptions are wrapped in RuntimeException so the call fits a
        // Consumer.
        return call(a -> {
            try {
                // One quick reply option is passed, as an array holding one map with a value and a
                // display name.
                startChat.invoke(module, welcome, JavaOnlyArray.of(JavaOnlyMap.of("value", "Yes", "displayName", "yes")), a);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void initFindsTheEngagementAndOpensTheConversation() throws Exception {
        assertEquals(true, call(a -> module.getEngagement(JavaOnlyArray.of("benefits"), a))[0]);

        Object[] started = startChat("Welcome back");
        assertEquals(true, started[0]);
        assertEquals(ConversationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(false, call(module::checkActiveConversation)[1]);
    }

    @Test
    public void logOutEndsTheSdkSessionUntilInitRunsAgain() throws Exception {
        assertEquals(true, call(module::getUnreadMessagesCount)[0]);
        // The service restarts and no longer knows the session: the logout still ends it here.
        server.stop();
        server = startServer();
        Object[] logout = call(module::logoutLPSDK);
        assertEquals(true, logout[0]);

        // After logout, startChat answers false with a message naming initChatModule, and both the
        // unread count and a second logout answer false.
        Object[] refused = startChat("Welcome back");
        assertEquals(false, refused[0]);
        assertTrue(String.valueOf(refused[1]), String.valueOf(refused[1]).contains("Please initChatModule before startChat"));
        assertEquals(false, call(module::getUnreadMessagesCount)[0]);
        assertEquals(false, call(module::logoutLPSDK)[0]);
    }

    /**
     * The callback stores its argument array in a one-element holder, because the lambda may only
     * capture effectively final locals. A callback that never fires fails the test through await's
     * timeout instead of returning null.
     */
    private static Object[] call(Consumer<Callback> jsCall) throws Exception {
        Object[][] answer = new Object[1][];
        jsCall.accept(args -> answer[0] = args);
        await(() -> answer[0] != null);
        return answer[0];
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Each pass idles the main looper, so results posted there are delivered, then sleeps 20
        // ms to let background threads progress. The last assert checks once more, so a condition
        // met right at the deadline still passes.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
