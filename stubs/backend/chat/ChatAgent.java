// Stand-in for the agents' side of the chat backend: a second client of ChatStandIn, over its
// agent desk (REST) and the same event socket the member's app uses. It signs in as an agent,
// takes a room (the oldest waiting one unless named), types and sends. A small command:
// `java backend.chat.ChatAgent <stand-in base URL> <roomId|-> <text...>`.
package backend.chat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ChatAgent implements AutoCloseable {
    private final String baseUrl;
    private final String agentId;
    private final Socket socket;
    private final List<String> received = new CopyOnWriteArrayList<>();
    private String roomId;

    public ChatAgent(String baseUrl, String nickname) throws IOException {
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        JsonObject login = call("POST", "agent/login?name=" + java.net.URLEncoder.encode(nickname, StandardCharsets.UTF_8));
        agentId = login.get("agentId").getAsString();
        String wsHost = login.get("wsHost").getAsString();
        int colon = wsHost.lastIndexOf(':');
        socket = new Socket(wsHost.substring(0, colon), Integer.parseInt(wsHost.substring(colon + 1)));
        JsonObject logi = new JsonObject();
        logi.addProperty("user_id", agentId);
        logi.addProperty("access_token", login.get("token").getAsString());
        write("LOGI" + logi);
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) {
                    received.add(line);
                }
            } catch (IOException ignored) {
                // closed
            }
        }, "chat-agent-reader");
        reader.setDaemon(true);
        reader.start();
    }

    private JsonObject call(String method, String path) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        c.setRequestMethod(method);
        if (c.getResponseCode() != 200) {
            throw new IOException(method + " " + path + ": HTTP " + c.getResponseCode());
        }
        try (java.io.InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Takes the named room, or the first in the queue. */
    public String join(String room) throws IOException {
        roomId = call("PUT", "agent/rooms/" + (room != null ? room : "next") + "?agent=" + agentId).get("roomId").getAsString();
        return roomId;
    }

    public void typing(boolean typing) throws IOException {
        JsonObject p = new JsonObject();
        p.addProperty("channel_url", roomId);
        write((typing ? "TPST" : "TPEN") + p);
    }

    public void send(String text) throws IOException {
        JsonObject p = new JsonObject();
        p.addProperty("channel_url", roomId);
        p.addProperty("message", text);
        p.addProperty("req_id", "agent-" + System.nanoTime());
        write("MESG" + p);
    }

    /** Texts of the member messages this agent has seen in its room. */
    public List<String> memberTexts() {
        List<String> texts = new ArrayList<>();
        for (String line : received) {
            if (line.startsWith("MESG")) {
                JsonObject m = JsonParser.parseString(line.substring(4)).getAsJsonObject();
                if (!m.has("req_id")) {
                    texts.add(m.get("message").getAsString());
                }
            }
        }
        return texts;
    }

    private synchronized void write(String frame) throws IOException {
        OutputStream out = socket.getOutputStream();
        out.write((frame + "\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }

    /** The command: args = [roomId|-] text...; joins the room (or the first waiting one), types, sends. */
    public static ChatAgent run(String baseUrl, String... args) throws IOException {
        ChatAgent agent = new ChatAgent(baseUrl, "Agent");
        agent.join(args.length > 0 && !"-".equals(args[0]) ? args[0] : null);
        if (args.length > 1) {
            agent.typing(true);
            agent.send(String.join(" ", Arrays.copyOfRange(args, 1, args.length)));
            agent.typing(false);
        }
        return agent;
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: ChatAgent <stand-in base URL> [roomId|-] [text...]");
            System.exit(2);
        }
        try (ChatAgent agent = run(args[0], Arrays.copyOfRange(args, 1, args.length))) {
            System.out.println("agent " + agent.agentId + " in " + agent.roomId);
            Thread.sleep(500);
        }
    }
}
