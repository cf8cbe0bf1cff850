// Stand-in for the agents' side of the chat backend: a second client of ChatStandIn. It signs in
// as an agent, takes a room (the oldest waiting one unless named), and types and sends over the
// same event socket the member's app uses. Run from a test or the example as a small command:
// `agent [roomId] text...`.
package backend.chat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ChatAgent implements AutoCloseable {
    private final ChatStandIn backend;
    private final String agentId;
    private final Socket socket;
    private final List<String> received = new CopyOnWriteArrayList<>();
    private String roomId;

    public ChatAgent(ChatStandIn backend, String wsHostPort, String nickname) throws IOException {
        this.backend = backend;
        String[] login = backend.registerAgent(nickname);
        agentId = login[0];
        int colon = wsHostPort.lastIndexOf(':');
        socket = new Socket(wsHostPort.substring(0, colon), Integer.parseInt(wsHostPort.substring(colon + 1)));
        JsonObject logi = new JsonObject();
        logi.addProperty("user_id", agentId);
        logi.addProperty("access_token", login[1]);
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

    /** Takes the named room, or the first in the queue. */
    public String join(String room) {
        roomId = room != null ? room : backend.waitingRooms().get(0);
        backend.assignAgent(roomId, agentId);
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
    public java.util.List<String> memberTexts() {
        java.util.List<String> texts = new java.util.ArrayList<>();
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
    public static ChatAgent run(ChatStandIn backend, String... args) throws IOException {
        ChatAgent agent = new ChatAgent(backend, backend.wsHost(), "Agent");
        agent.join(args.length > 0 && !"-".equals(args[0]) ? args[0] : null);
        if (args.length > 1) {
            agent.typing(true);
            agent.send(String.join(" ", java.util.Arrays.copyOfRange(args, 1, args.length)));
            agent.typing(false);
        }
        return agent;
    }
}
