/*
 * Exercises the chat core against a local chat server. The HTTP helper calls the member API for
 * client credentials and rooms. connectAndOpen initialises the SDK, connects with those
 * credentials and fetches the room's group channel. await pumps the main looper until a callback
 * has filled in a result. The tests cover message order and agent replies, queue positions, file
 * upload, a refused token, mention handling on edits, reconnect success and failure, and the
 * outage answer. After each test the SDK is disconnected if it was initialised, and the server is
 * stopped.
 */
package com.sendbird.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.chat.ChatAgent;
import backend.chat.ChatStandIn;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The chat core (SendBird.java over the SDK stand-ins) against the loopback chat stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SendBirdTransportTest {
    /**
     * JUnit creates the class anew for each test method, so every test gets its own server.
     */
    private final ChatStandIn backend = new ChatStandIn();
    private final OkHttpClient http = new OkHttpClient();

    @Before
    public void start() throws Exception {
        backend.start();
    }

    @After
    public void stop() {
        // The queue and outage tests never initialise the SDK, so disconnect is guarded.
        if (SendBird.isInitialized()) {
            SendBird.disconnect(null);
        }
        backend.stop();
    }

    private JsonObject call(String method, String path, String auth) throws Exception {
        // OkHttp refuses a body on GET, so it is null there; other methods send the same fixed
        // JSON with a message link, a page title and the intent claims.
        RequestBody body = method.equals("GET") ? null : RequestBody.create("{\"messageHref\":\"h\",\"pageTitle\":\"p\",\"intent\":\"claims\"}", MediaType.parse("application/json"));
        Request request = new Request.Builder().url(backend.baseUrl() + "speakeasy/v1/member/uhc/" + path)
                .header("Authorization", auth).method(method, body).build();
        try (Response response = http.newCall(request).execute()) {
            // Any answer other than 200 fails the test before parsing, and the body must be a JSON
            // object.
            assertEquals(200, response.code());
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 passes of 25 ms, about five seconds. The final idle delivers work posted just
        // as the condition turned true, before the assert.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    private GroupChannel connectAndOpen(JsonObject client, String roomId) throws Exception {
        // applicationId, sendBirdUserId and accessToken come from the client object returned by
        // the PUT call.
        SendBird.init(client.get("applicationId").getAsString(), RuntimeEnvironment.getApplication());
        AtomicReference<User> user = new AtomicReference<>();
        SendBird.connect(client.get("sendBirdUserId").getAsString(), client.get("accessToken").getAsString(),
                (u, e) -> user.set(u));
        await(() -> user.get() != null);
        // By the time the user callback has run, the connection state must already be OPEN.
        assertEquals(SendBird.ConnectionState.OPEN, SendBird.getConnectionState());
        AtomicReference<GroupChannel> channel = new AtomicReference<>();
        GroupChannel.getChannel(roomId, (c, e) -> channel.set(c));
        await(() -> channel.get() != null);
        return channel.get();
    }

    @Test
    public void sentMessagesComeBackInOrderAndTheAgentReplyArrives() throws Exception {
        JsonObject client = call("PUT", "client", "Bearer member-a");
        String roomId = call("POST", "rooms", "Bearer member-a").get("roomId").getAsString();
        GroupChannel channel = connectAndOpen(client, roomId);

        List<String> received = new ArrayList<>();
        // The handler is registered under the id "t" and only records texts, so the agent's reply
        // can be awaited.
        SendBird.addChannelHandler("t", new SendBird.ChannelHandler() {
            @Override
            public void onMessageReceived(BaseChannel c, BaseMessage m) {
                received.add(m.getMessage());
            }
        });

        List<UserMessage> sent = new ArrayList<>();
        UserMessageParams first = new UserMessageParams();
        first.setMessage("Hello");
        UserMessage pending = channel.sendUserMessage(first, (m, e) -> sent.add(m));
        // sendUserMessage returns a pending message at once; the callback later hands over the
        // sent message in the SUCCEEDED state.
        assertEquals(UserMessage.RequestState.PENDING, pending.getRequestState());
        UserMessageParams second = new UserMessageParams();
        second.setMessage("I have a question");
        channel.sendUserMessage(second, (m, e) -> sent.add(m));
        await(() -> sent.size() == 2);
        assertEquals(UserMessage.RequestState.SUCCEEDED, sent.get(0).getRequestState());

        List<BaseMessage> page = new ArrayList<>();
        AtomicReference<Boolean> loaded = new AtomicReference<>(false);
        // Loads a page of up to 30 earlier messages. The checks only need Hello followed directly
        // by the second text, so other messages may come before them.
        channel.createPreviousMessageListQuery().load(30, false, (messages, e) -> {
            page.addAll(messages);
            loaded.set(true);
        });
        await(loaded::get);
        List<String> texts = new ArrayList<>();
        for (BaseMessage m : page) {
            texts.add(m.getMessage());
        }
        int hello = texts.indexOf("Hello");
        assertTrue(hello >= 0);
        assertEquals("I have a question", texts.get(hello + 1));

        // The agent posts its greeting into this room, and the greeting must reach the handler as
        // a received message.
        ChatAgent agent = ChatAgent.run(backend.baseUrl(), roomId, "Hi, how can I help?");
        await(() -> received.contains("Hi, how can I help?"));
        agent.close();
    }

    @Test
    public void queuePositionCountsDownWhenAnAgentTakesARoomAhead() throws Exception {
        String firstRoom = call("POST", "rooms", "Bearer member-1").get("roomId").getAsString();
        String secondRoom = call("POST", "rooms", "Bearer member-2").get("roomId").getAsString();
        // The second room waits behind the first, so its last queue notice names position 2.
        assertTrue(lastQueueText(secondRoom).contains("number 2"));

        // An agent taking the next room picks the first one. The second room is then the only one
        // waiting, its notice drops to number 1, and the first room gets a joined message.
        ChatAgent agent = ChatAgent.run(backend.baseUrl(), "-");
        assertEquals(List.of(secondRoom), backend.waitingRooms());
        assertTrue(lastQueueText(secondRoom).contains("number 1"));
        assertTrue(backend.messages(firstRoom).stream().anyMatch(m -> m.get("message").getAsString().contains("joined")));
        agent.close();
    }

    private String lastQueueText(String roomId) {
        // Starts empty, so a room without queue notices gives "" and the contains checks fail.
        // Each later notice overrides an earlier one, leaving the last.
        String text = "";
        for (JsonObject m : backend.messages(roomId)) {
            if ("queuePosition".equals(m.get("custom_type").getAsString())) {
                text = m.get("message").getAsString();
            }
        }
        return text;
    }

    @Test
    public void fileIsUploadedAndSentAsAFileMessage() throws Exception {
        JsonObject client = call("PUT", "client", "Bearer member-f");
        String roomId = call("POST", "rooms", "Bearer member-f").get("roomId").getAsString();
        GroupChannel channel = connectAndOpen(client, roomId);
        // A four-byte temporary file whose declared size matches, so the uploaded URL must serve
        // exactly those four bytes.
        File file = File.createTempFile("card", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {1, 2, 3, 4});
        }
        FileMessageParams params = new FileMessageParams(file);
        params.setFileName("card.png");
        params.setMimeType("image/png");
        params.setFileSize(4);
        AtomicReference<FileMessage> sent = new AtomicReference<>();
        channel.sendFileMessage(params, (m, e) -> sent.set(m));
        await(() -> sent.get() != null);
        assertEquals(FileMessage.RequestState.SUCCEEDED, sent.get().getRequestState());
        assertEquals("card.png", sent.get().getName());
        // Fetching the message URL directly shows that the upload stored the content.
        try (Response r = http.newCall(new Request.Builder().url(sent.get().getUrl()).build()).execute()) {
            assertEquals(4, r.body().bytes().length);
        }
    }

    @Test
    public void wrongTokenFailsTheConnect() throws Exception {
        JsonObject client = call("PUT", "client", "Bearer member-x");
        SendBird.init(client.get("applicationId").getAsString(), RuntimeEnvironment.getApplication());
        AtomicReference<SendBirdException> error = new AtomicReference<>();
        // The user id is valid and only the token is wrong, so the error code 400302 belongs to
        // the token, and no current user is left set.
        SendBird.connect(client.get("sendBirdUserId").getAsString(), "wrong", (u, e) -> error.set(e));
        await(() -> error.get() != null);
        assertEquals(400302, error.get().getCode());
        assertNull(SendBird.getCurrentUser());
    }

    @Test
    public void editingOnlyTheTextOfAMentionRaisesNoNewMention() throws Exception {
        JsonObject client = call("PUT", "client", "Bearer member-m");
        String roomId = call("POST", "rooms", "Bearer member-m").get("roomId").getAsString();
        GroupChannel channel = connectAndOpen(client, roomId);
        List<String> events = new ArrayList<>();
        SendBird.addChannelHandler("t", new SendBird.ChannelHandler() {
            @Override
            public void onMessageReceived(BaseChannel c, BaseMessage m) {
            }

            @Override
            public void onMessageUpdated(BaseChannel c, BaseMessage m) {
                events.add("updated");
            }

            @Override
            public void onMentionReceived(BaseChannel c, BaseMessage m) {
                events.add("mention");
            }
        });
        // An edit event built by hand: the text changes from Hi to Hi again, and the current user
        // stays mentioned, so only the text differs from the old values.
        JsonObject edit = JsonParser.parseString("{\"msg_id\":7,\"channel_type\":\"group\",\"message\":\"Hi again\","
                + "\"user\":{\"user_id\":\"agent-1\"},\"old_values\":{\"message\":\"Hi\"}}").getAsJsonObject();
        edit.addProperty("channel_url", roomId);
        edit.add("mentioned_users", JsonParser.parseString("[{\"user_id\":\"" + SendBird.getCurrentUser().getUserId() + "\"}]"));
        java.lang.reflect.Method received = SendBird.class.getDeclaredMethod("messageReceived", String.class);
        received.setAccessible(true);
        // messageReceived takes a raw frame, the four-letter command MEDI followed directly by the
        // JSON.
        received.invoke(SendBird.getInstance(), "MEDI" + edit);
        await(() -> events.contains("updated"));
        // Only the update is reported: no mention event fires, and the channel's unread mention
        // count stays 0.
        assertEquals(List.of("updated"), events);
        assertEquals(0, channel.getUnreadMentionCount());
    }

    /**
     * Connects as the member, registers the reconnect listeners and, if a key is given, replaces
     * the session key APIClient holds. It then triggers reconnect and waits for two events:
     * started, then either succeeded or failed.
     */
    private List<String> reconnectAs(String member, String sessionKey) throws Exception {
        JsonObject client = call("PUT", "client", member);
        connectAndOpen(client, call("POST", "rooms", member).get("roomId").getAsString());
        // A copy-on-write list, since handler callbacks may add to it from another thread while
        // await reads it.
        List<String> events = new CopyOnWriteArrayList<>();
        SendBird.addConnectionHandler("t", new SendBird.ConnectionHandler() {
            @Override
            public void onReconnectStarted() {
                events.add("started");
            }

            @Override
            public void onReconnectSucceeded() {
                events.add("succeeded");
            }

            @Override
            public void onReconnectFailed() {
                events.add("failed");
            }
        });
        if (sessionKey != null) {
            // The replaced key is what the login during reconnect presents, and the failure test
            // relies on the server refusing it.
            APIClient.getInstance().setSessionKey(sessionKey);
        }
        // reconnect must return true when it starts; the outcome arrives through the handler.
        assertTrue(SendBird.reconnect());
        await(() -> events.size() == 2);
        return events;
    }

    @Test
    public void reconnectLogsInAgainWithTheSessionAndReportsSuccess() throws Exception {
        assertEquals(List.of("started", "succeeded"), reconnectAs("Bearer member-r", null));
        assertEquals(SendBird.ConnectionState.OPEN, SendBird.getConnectionState());
    }

    @Test
    public void reconnectWhoseLoginTheServerRejectsReportsFailure() throws Exception {
        assertEquals(List.of("started", "failed"), reconnectAs("Bearer member-e", "expired-session"));
        // After a refused login the connection is left CLOSED.
        assertEquals(SendBird.ConnectionState.CLOSED, SendBird.getConnectionState());
    }

    @Test
    public void outageAnswersChatIsDown() throws Exception {
        // With the outage flag on, the rooms endpoint answers 500 with chatIsDown in the body, and
        // the server still reports its base URL.
        backend.setOutage(true);
        Request request = new Request.Builder().url(backend.baseUrl() + "speakeasy/v1/member/uhc/rooms")
                .header("Authorization", "Bearer m").build();
        try (Response response = http.newCall(request).execute()) {
            assertEquals(500, response.code());
            assertTrue(response.body().string().contains("chatIsDown"));
        }
        assertNotNull(backend.baseUrl());
    }
}
