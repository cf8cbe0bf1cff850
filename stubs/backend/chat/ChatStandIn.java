// Stand-in for the chat backend (the member rooms REST service and the chat service behind the
// Sendbird SDK), which can't be had here. A small working replacement on loopback, from in-memory
// state: rooms are created, queued and archived; a sent message is stored and comes back in the
// room; each room waiting for an agent gets its queue position, which counts down as agents take
// rooms ahead of it. Agents are second clients of the same service (see ChatAgent).
// REST: JDK com.sun.net.httpserver. Event socket: the plain loopback line protocol of the SDK
// stand-in's WSClient (four letters, then a JSON payload, one frame a line).
package backend.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class ChatStandIn {
    static final class User {
        final String id;
        final String nickname;
        final String type;
        final String token;

        User(String id, String nickname, String type, String token) {
            this.id = id;
            this.nickname = nickname;
            this.type = type;
            this.token = token;
        }

        JsonObject json() {
            JsonObject o = new JsonObject();
            o.addProperty("user_id", id);
            o.addProperty("nickname", nickname);
            // profile_url is always empty and is_active always true here, whereas the Sendbird
            // service reports each user's own profile image and active flag.
            o.addProperty("profile_url", "");
            o.addProperty("is_active", true);
            JsonObject meta = new JsonObject();
            meta.addProperty("userType", type);
            o.add("metadata", meta);
            return o;
        }
    }

    static final class Room {
        final String id;
        final String memberId;
        final String createdAt = Instant.now().toString();
        String status = "active";
        String archivedAt;
        boolean frozen;
        final List<String> members = new ArrayList<>();
        final List<JsonObject> messages = new ArrayList<>();
        final Map<String, Long> reads = new HashMap<>();

        Room(String id, String memberId) {
            this.id = id;
            this.memberId = memberId;
        }

        JsonObject summary() {
            JsonObject o = new JsonObject();
            o.addProperty("roomId", id);
            o.addProperty("createdAt", createdAt);
            o.addProperty("status", status);
            o.addProperty("displayState", status);
            if (archivedAt != null) {
                o.addProperty("archivedAt", archivedAt);
            }
            return o;
        }
    }

    /** The topics a new room offers before an agent takes it. */
    static final String[] ROUTING_TOPICS = {"Claims", "Benefits", "Something else"};

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> memberByAuth = new HashMap<>();
    private final Map<String, Room> rooms = new LinkedHashMap<>();
    private final List<String> queue = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();
    private final Map<String, Long> heartbeats = new HashMap<>();
    private final Map<String, List<Connection>> connections = new HashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);
    private final User bot = new User("bot-routing", "Virtual assistant", "bot", "tok-bot");
    private HttpServer http;
    private ServerSocket socketServer;
    private volatile boolean outage;

    /** Starts both listeners on 127.0.0.1 with free ports. */
    public synchronized void start() throws IOException {
        users.put(bot.id, bot);
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.createContext("/", this::handle);
        http.start();
        socketServer = new ServerSocket(0, 50, loopback);
        Thread acceptor = new Thread(this::accept, "chat-standin-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
        }
        try {
            if (socketServer != null) {
                socketServer.close();
            }
        } catch (IOException ignored) {
            // closing
        }
        for (List<Connection> list : connections.values()) {
            for (Connection c : list) {
                c.close();
            }
        }
    }

    /** The base URL the chat library is configured with. */
    public String baseUrl() {
        return "http://" + hostPort(http.getAddress()) + "/";
    }

    private static String hostPort(InetSocketAddress address) {
        return address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    /** The event socket's host:port, as the routing answer gives it. */
    public String wsHost() {
        return hostPort((InetSocketAddress) socketServer.getLocalSocketAddress());
    }

    /** While set, the member rooms service answers 500 "chatIsDown" (the outage screen's case). */
    public void setOutage(boolean outage) {
        this.outage = outage;
    }

    public synchronized List<String> waitingRooms() {
        return new ArrayList<>(queue);
    }

    public synchronized List<JsonObject> messages(String roomId) {
        Room room = rooms.get(roomId);
        return room == null ? new ArrayList<JsonObject>() : new ArrayList<>(room.messages);
    }

    public synchronized List<String> activeRooms() {
        List<String> active = new ArrayList<>();
        for (Room room : rooms.values()) {
            if ("active".equals(room.status)) {
                active.add(room.id);
            }
        }
        return active;
    }

    public synchronized String roomStatus(String roomId) {
        Room room = rooms.get(roomId);
        return room == null ? null : room.status;
    }

    public synchronized Long lastHeartbeat(String memberId) {
        return heartbeats.get(memberId);
    }

    /** Signs in an agent: a user of type adviser with a token of its own. */
    synchronized String[] registerAgent(String nickname) {
        String id = "agent-" + ids.incrementAndGet();
        User agent = new User(id, nickname, "adviser", "tok-" + id);
        users.put(id, agent);
        return new String[] {id, agent.token};
    }

    /** The agent takes the room: joins its channel, and the rooms behind it move up the queue. */
    synchronized void assignAgent(String roomId, String agentId) {
        Room room = rooms.get(roomId);
        User agent = users.get(agentId);
        if (room == null || agent == null) {
            throw new IllegalArgumentException("no room " + roomId + " or agent " + agentId);
        }
        if (!room.members.contains(agentId)) {
            room.members.add(agentId);
        }
        queue.remove(roomId);
        JsonObject event = channelEvent(room, 10000);
        JsonObject data = agent.json();
        data.addProperty("joined_member_count", room.members.size());
        event.add("data", data);
        broadcast(room, "SYEV", event, null);
        postAdmin(room, agent.nickname + " has joined the chat.", "notification", null);
        announceQueue();
    }

    /** Typing start/stop of a member of the room, told to the other members. */
    synchronized void typing(String roomId, String userId, boolean typing) {
        Room room = rooms.get(roomId);
        User user = users.get(userId);
        if (room == null || user == null) {
            return;
        }
        JsonObject event = channelEvent(room, typing ? 10900 : 10901);
        event.add("data", user.json());
        broadcast(room, "SYEV", event, userId);
    }

    private JsonObject channelEvent(Room room, int category) {
        JsonObject event = new JsonObject();
        event.addProperty("cat", category);
        event.addProperty("channel_url", room.id);
        event.addProperty("channel_type", "group");
        event.addProperty("ts", System.currentTimeMillis());
        return event;
    }

    private void announceQueue() {
        for (int i = 0; i < queue.size(); i++) {
            Room waiting = rooms.get(queue.get(i));
            String position = String.valueOf(i + 1);
            JsonObject data = new JsonObject();
            data.addProperty("queueMessage", position);
            postBot(waiting, "You are number " + position + " in line.", "queuePosition", data);
        }
    }

    /** A text of the room's virtual assistant: routing choices and queue positions. */
    private void postBot(Room room, String text, String customType, JsonObject data) {
        JsonObject m = new JsonObject();
        m.addProperty("type", "MESG");
        m.addProperty("channel_url", room.id);
        m.addProperty("channel_type", "group");
        m.addProperty("message", text);
        m.addProperty("custom_type", customType);
        m.addProperty("data", data.toString());
        m.add("user", bot.json());
        store(room, m);
        broadcast(room, "MESG", m, null);
    }

    private void postAdmin(Room room, String text, String customType, String data) {
        JsonObject m = new JsonObject();
        m.addProperty("type", "ADMM");
        m.addProperty("channel_url", room.id);
        m.addProperty("channel_type", "group");
        m.addProperty("message", text);
        m.addProperty("custom_type", customType);
        if (data != null) {
            m.addProperty("data", data);
        }
        store(room, m);
        broadcast(room, "ADMM", m, null);
    }

    private void store(Room room, JsonObject m) {
        m.addProperty("msg_id", ids.incrementAndGet());
        // A room's messages get strictly increasing times in the order they are stored.
        long last = room.messages.isEmpty() ? 0 : room.messages.get(room.messages.size() - 1).get("ts").getAsLong();
        m.addProperty("ts", Math.max(System.currentTimeMillis(), last + 1));
        room.messages.add(m);
    }

    private void broadcast(Room room, String command, JsonObject payload, String exceptUserId) {
        String frame = command + payload;
        for (String memberId : room.members) {
            if (memberId.equals(exceptUserId)) {
                continue;
            }
            for (Connection c : connections.getOrDefault(memberId, new ArrayList<Connection>())) {
                c.send(frame);
            }
        }
    }

    // ---- REST ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            String method = ex.getRequestMethod();
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/survey/")) {
                // The web survey the chat links to after a room ends: a page naming the room.
                byte[] page = ("<html><body><h1>How did we do?</h1><p>Room " + path.substring(8)
                        + "</p><form method=\"post\"><button>Send</button></form></body></html>").getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "text/html");
                ex.sendResponseHeaders(200, page.length);
                ex.getResponseBody().write(page);
                ex.close();
                return;
            }
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
                return;
            }
            Object answer;
            synchronized (this) {
                answer = path.startsWith("/v3/") ? sdkRoute(ex, method, path, query, body)
                        : path.startsWith("/agent/") ? agentRoute(method, path, query) : memberRoute(ex, method, path, body);
            }
            if (answer instanceof Object[]) {
                Object[] statusAndBody = (Object[]) answer;
                reply(ex, (Integer) statusAndBody[0], (JsonElement) statusAndBody[1]);
            } else if (answer instanceof Integer) {
                reply(ex, (Integer) answer, error((Integer) answer));
            } else if (answer instanceof String) {
                byte[] bytes = ((String) answer).getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "text/plain");
                ex.sendResponseHeaders(200, bytes.length);
                ex.getResponseBody().write(bytes);
                ex.close();
            } else {
                reply(ex, 200, (JsonElement) answer);
            }
        } catch (RuntimeException e) {
            reply(ex, 400, error(400));
        }
    }

    private static JsonObject error(int status) {
        JsonObject o = new JsonObject();
        o.addProperty("error", true);
        o.addProperty("code", status == 404 ? 400201 : status == 401 ? 400302 : 500901);
        o.addProperty("message", "HTTP " + status);
        return o;
    }

    /**
     * The agents' desk: POST /agent/login?name= gives an agent id, token and the socket host;
     * PUT /agent/rooms/{roomId or next}?agent= takes a room.
     */
    private Object agentRoute(String method, String path, Map<String, String> query) {
        String[] p = path.replaceAll("^/+", "").split("/");
        if (p.length == 2 && "login".equals(p[1]) && "POST".equals(method)) {
            String[] login = registerAgent(query.getOrDefault("name", "Agent"));
            JsonObject o = new JsonObject();
            o.addProperty("agentId", login[0]);
            o.addProperty("token", login[1]);
            o.addProperty("wsHost", wsHost());
            return o;
        }
        if (p.length == 3 && "rooms".equals(p[1]) && "PUT".equals(method)) {
            String roomId = "next".equals(p[2]) ? (queue.isEmpty() ? null : queue.get(0)) : p[2];
            if (roomId == null || !rooms.containsKey(roomId) || !users.containsKey(query.get("agent"))) {
                return 404;
            }
            assignAgent(roomId, query.get("agent"));
            JsonObject o = new JsonObject();
            o.addProperty("roomId", roomId);
            return o;
        }
        return 404;
    }

    /** speakeasy/v1/member/{productVariant}/... for the member signed in by the Authorization header. */
    private Object memberRoute(HttpExchange ex, String method, String path, byte[] body) {
        String[] p = path.replaceAll("^/+", "").split("/");
        if (p.length < 5 || !"speakeasy".equals(p[0]) || !"member".equals(p[2])) {
            return 404;
        }
        if (outage) {
            JsonObject down = new JsonObject();
            down.addProperty("error", "chatIsDown");
            return new Object[] {500, down};
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || auth.trim().isEmpty()) {
            return 401;
        }
        User member = memberByAuth.get(auth);
        if (member == null) {
            String id = "member-" + ids.incrementAndGet();
            member = new User(id, "Member", "member", "tok-" + id);
            users.put(id, member);
            memberByAuth.put(auth, member);
        }
        String what = p[4];
        if ("client".equals(what) && "PUT".equals(method)) {
            JsonObject o = new JsonObject();
            o.addProperty("accessToken", member.token);
            o.addProperty("applicationId", hostPort(http.getAddress()));
            o.addProperty("sendBirdUserId", member.id);
            o.addProperty("tokenLastRefreshed", Instant.now().toString());
            return o;
        }
        if ("heartbeat".equals(what) && "PUT".equals(method)) {
            heartbeats.put(member.id, System.currentTimeMillis());
            return new JsonObject();
        }
        if (!"rooms".equals(what)) {
            return 404;
        }
        if (p.length == 5) {
            if ("GET".equals(method)) {
                JsonArray list = new JsonArray();
                for (Room room : rooms.values()) {
                    if (room.memberId.equals(member.id) && "active".equals(room.status)) {
                        list.add(room.summary());
                    }
                }
                return list;
            }
            if ("POST".equals(method)) {
                Room room = new Room("room-" + ids.incrementAndGet(), member.id);
                room.members.add(member.id);
                rooms.put(room.id, room);
                queue.add(room.id);
                JsonObject request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                postAdmin(room, "Thanks for reaching out" + (request.has("intent") && !request.get("intent").isJsonNull()
                        ? " about " + request.get("intent").getAsString() : "") + ".", "notification", null);
                for (String topic : ROUTING_TOPICS) {
                    JsonObject data = new JsonObject();
                    data.addProperty("topic", topic);
                    postBot(room, topic, "routingChoice", data);
                }
                announceQueue();
                return room.summary();
            }
            return 405;
        }
        Room room = rooms.get(p[5]);
        if (room == null || !room.memberId.equals(member.id)) {
            return 404;
        }
        String sub = p.length > 6 ? p[6] : "";
        switch (sub) {
            case "":
                if (!"PUT".equals(method)) {
                    return 405;
                }
                room.status = "archived";
                room.archivedAt = Instant.now().toString();
                room.frozen = true;
                queue.remove(room.id);
                broadcast(room, "SYEV", channelEvent(room, 10701), null);
                announceQueue();
                return room.summary();
            case "survey": {
                JsonObject o = new JsonObject();
                o.addProperty("surveyUrl", baseUrl() + "survey/" + room.id);
                return o;
            }
            case "transcript":
                return transcript(room);
            case "attachments": {
                JsonObject o = new JsonObject();
                o.addProperty("attachmentsEnabled", "active".equals(room.status));
                return o;
            }
            case "startTyping":
            case "stopTyping":
                typing(room.id, member.id, "startTyping".equals(sub));
                return new JsonObject();
            default:
                return 404;
        }
    }

    private String transcript(Room room) {
        StringBuilder text = new StringBuilder();
        for (JsonObject m : room.messages) {
            String who = m.has("user") ? m.getAsJsonObject("user").get("nickname").getAsString() : "Chat";
            String what = "FILE".equals(m.get("type").getAsString()) ? "[file] " + m.get("name").getAsString() : m.get("message").getAsString();
            text.append(Instant.ofEpochMilli(m.get("ts").getAsLong())).append(' ').append(who).append(": ").append(what).append('\n');
        }
        return text.toString();
    }

    /** The chat service's REST API, as the SDK stand-in's APIClient calls it. */
    private Object sdkRoute(HttpExchange ex, String method, String path, Map<String, String> query, byte[] body) {
        String[] p = path.replaceAll("^/+", "").split("/");
        if (p.length == 2 && "routing".equals(p[1])) {
            JsonObject o = new JsonObject();
            o.addProperty("ws_host", hostPort((InetSocketAddress) socketServer.getLocalSocketAddress()));
            return o;
        }
        if (p.length >= 3 && "storage".equals(p[1]) && "POST".equals(method)) {
            String id = "f" + ids.incrementAndGet();
            files.put(id, body);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            fileTypes.put(id, type != null ? type : "application/octet-stream");
            JsonObject o = new JsonObject();
            o.addProperty("url", baseUrl() + "files/" + id + "/" + query.getOrDefault("name", "file"));
            return o;
        }
        // Any /v3/users/... request, whatever its method or body, gets an empty JSON object here,
        // whereas the Sendbird Platform API answers user requests with the user's data.
        if (p.length >= 3 && "users".equals(p[1])) {
            return new JsonObject();
        }
        if (p.length >= 3 && "group_channels".equals(p[1])) {
            Room room = rooms.get(p[2]);
            if (room == null) {
                return 404;
            }
            if (p.length == 3) {
                return channelJson(room);
            }
            // Only message_ts and prev_limit are read; a next_limit, which Sendbird's message list
            // call also takes, is ignored, so messages after message_ts never come back here.
            long before = Long.parseLong(query.getOrDefault("message_ts", String.valueOf(Long.MAX_VALUE)));
            int limit = Integer.parseInt(query.getOrDefault("prev_limit", "30"));
            List<JsonObject> older = new ArrayList<>();
            for (JsonObject m : room.messages) {
                if (m.get("ts").getAsLong() < before) {
                    older.add(m);
                }
            }
            JsonArray page = new JsonArray();
            for (JsonObject m : older.subList(Math.max(0, older.size() - limit), older.size())) {
                page.add(m);
            }
            JsonObject o = new JsonObject();
            o.add("messages", page);
            return o;
        }
        return 404;
    }

    private JsonObject channelJson(Room room) {
        JsonObject o = new JsonObject();
        o.addProperty("channel_url", room.id);
        o.addProperty("name", room.id);
        o.addProperty("freeze", room.frozen);
        JsonArray members = new JsonArray();
        for (String id : room.members) {
            JsonObject m = users.get(id).json();
            m.addProperty("state", "joined");
            members.add(m);
        }
        o.add("members", members);
        if (!room.messages.isEmpty()) {
            o.add("last_message", room.messages.get(room.messages.size() - 1));
        }
        return o;
    }

    private void serveFile(HttpExchange ex, String rest) throws IOException {
        String id = rest.split("/")[0];
        byte[] bytes;
        String type;
        synchronized (this) {
            bytes = files.get(id);
            type = fileTypes.get(id);
        }
        if (bytes == null) {
            reply(ex, 404, error(404));
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    private static void reply(HttpExchange ex, int status, JsonElement json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    // ---- event socket ----

    private void accept() {
        while (!socketServer.isClosed()) {
            try {
                Connection c = new Connection(socketServer.accept());
                Thread t = new Thread(c, "chat-standin-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private final class Connection implements Runnable {
        private final Socket socket;
        private User user;

        Connection(Socket socket) {
            this.socket = socket;
        }

        synchronized void send(String frame) {
            try {
                OutputStream out = socket.getOutputStream();
                out.write((frame + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
                // closing
            }
        }

        @Override
        public void run() {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) {
                    if (line.length() < 4) {
                        continue;
                    }
                    String command = line.substring(0, 4);
                    JsonObject payload = line.length() > 4 ? JsonParser.parseString(line.substring(4)).getAsJsonObject() : new JsonObject();
                    synchronized (ChatStandIn.this) {
                        frame(command, payload);
                    }
                }
            } catch (IOException | RuntimeException ignored) {
                // the client went away
            } finally {
                synchronized (ChatStandIn.this) {
                    if (user != null) {
                        connections.getOrDefault(user.id, new ArrayList<Connection>()).remove(this);
                    }
                }
                close();
            }
        }

        private void frame(String command, JsonObject payload) {
            if ("LOGI".equals(command)) {
                User u = users.get(payload.has("user_id") ? payload.get("user_id").getAsString() : "");
                String token = payload.has("access_token") ? payload.get("access_token").getAsString() : null;
                String key = payload.has("key") ? payload.get("key").getAsString() : null;
                JsonObject answer;
                // A login passes with either the user's access token or the key "key-" plus the
                // user id, and that same derived key is the session key handed back below, whereas
                // Sendbird issues a generated session key.
                if (u == null || !(u.token.equals(token) || ("key-" + u.id).equals(key))) {
                    answer = new JsonObject();
                    answer.addProperty("error", true);
                    answer.addProperty("code", 400302);
                    answer.addProperty("message", "Invalid access token.");
                } else {
                    user = u;
                    connections.computeIfAbsent(u.id, k -> new CopyOnWriteArrayList<>()).add(this);
                    answer = u.json();
                    answer.addProperty("key", "key-" + u.id);
                    answer.addProperty("ping_interval", 15);
                    answer.addProperty("pong_timeout", 5);
                    answer.addProperty("login_ts", System.currentTimeMillis());
                }
                send("LOGI" + answer);
                return;
            }
            if ("PING".equals(command)) {
                send("PONG" + payload);
                return;
            }
            if (user == null) {
                return;
            }
            Room room = payload.has("channel_url") ? rooms.get(payload.get("channel_url").getAsString()) : null;
            switch (command) {
                case "MESG":
                case "FILE": {
                    // Every member, agents included, is refused here once the room is frozen,
                    // whereas a frozen Sendbird group channel still lets its operators send.
                    if (room == null || !room.members.contains(user.id) || room.frozen) {
                        JsonObject err = new JsonObject();
                        err.addProperty("req_id", payload.has("req_id") ? payload.get("req_id").getAsString() : "");
                        err.addProperty("code", room == null ? 400201 : 900050);
                        err.addProperty("message", room == null ? "Channel not found." : "Channel is frozen.");
                        send("EROR" + err);
                        return;
                    }
                    JsonObject m = payload.deepCopy();
                    m.addProperty("type", command);
                    m.addProperty("channel_type", "group");
                    m.add("user", user.json());
                    // Kept with the sender's request id, as its history shows it; the others get
                    // the message as an event, without it.
                    store(room, m);
                    send(command + m);
                    JsonObject event = m.deepCopy();
                    event.remove("req_id");
                    broadcast(room, command, event, user.id);
                    return;
                }
                case "READ": {
                    if (room == null) {
                        return;
                    }
                    long now = System.currentTimeMillis();
                    room.reads.put(user.id, now);
                    JsonObject read = new JsonObject();
                    read.addProperty("channel_url", room.id);
                    read.add("user", user.json());
                    read.addProperty("ts", now);
                    JsonObject ack = read.deepCopy();
                    ack.add("req_id", payload.get("req_id"));
                    send("READ" + ack);
                    broadcast(room, "READ", read, user.id);
                    return;
                }
                case "TPST":
                case "TPEN":
                    if (room != null) {
                        typing(room.id, user.id, "TPST".equals(command));
                    }
                    return;
                default:
                    // ENTR, UNRD and the like: acknowledged, nothing kept
                    if (payload.has("req_id")) {
                        send(command + payload);
                    }
            }
        }
    }
}
