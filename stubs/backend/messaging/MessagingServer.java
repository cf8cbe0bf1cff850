// Stand-in for the messaging service the messaging SDK (com/evdedex) talks to, on loopback. State
// is in memory, seeded from a small JSON file (brands with their campaigns and agent, consumers by
// JWT). It answers:
// - the service directory: GET /csds/api/account/{brand}/service/baseURI.json (this server's
//   messaging, monitoring and pusher domains);
// - monitoring: POST .../app/{install}/engagement (the campaign whose entry points hold all those
//   asked for) and PUT .../app/{install}/sde (the consumer's SDEs are kept), both with session,
//   visitor and page ids;
// - messaging: POST /authenticate (a known, unexpired JWT gets a session; an expired one is refused
//   with 401 and code "0005"), GET /conversations/active, GET /conversations/unread, POST
//   /conversations (opens or resumes the open conversation, a new one starting with the welcome
//   message), GET /conversations/{id} (the conversation with its messages so far: what the SDK's
//   socket would push, asked for by the open conversation screen), POST /conversations/{id}/messages
//   (kept with its metadata; the agent answers a moment later), POST /conversations/{id}/close,
//   POST /logout;
// - pusher: GET and DELETE /pusher/api/account/{brand}/messages (the consumer's pending proactive
//   and offline messages).
// Showing a conversation (its open, a send) marks its messages read up to that moment.
package backend.messaging;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MessagingServer {
  private static final Pattern CSDS = Pattern.compile("/csds/api/account/([^/]+)/service/baseURI\\.json");
  private static final Pattern MONITORING = Pattern.compile("/monitoring/api/account/([^/]+)/app/([^/]+)/(engagement|sde)");
  private static final Pattern MESSAGING = Pattern.compile("/messaging/api/account/([^/]+)(/.*)");
  private static final Pattern PUSHER = Pattern.compile("/pusher/api/account/([^/]+)/messages");

  private final Gson gson = new Gson();
  private final JsonObject seed;
  private final HttpServer server;
  private final String base;
  private final ScheduledExecutorService agent = Executors.newSingleThreadScheduledExecutor();
  /** session token -> consumer id */
  private final Map<String, String> sessions = new HashMap<>();
  /** consumer id -> its conversations, oldest first */
  private final Map<String, List<Conversation>> conversations = new HashMap<>();
  /** visitor (consumer) id -> SDEs sent */
  private final Map<String, JsonArray> sdes = new HashMap<>();
  /** consumer id -> pending proactive / offline messages */
  private final Map<String, JsonArray> pending = new HashMap<>();
  private long agentDelayMs = 300;

  private static final class Conversation {
    final String id = UUID.randomUUID().toString();
    final String brand;
    final JsonObject campaign;
    final JsonArray messages = new JsonArray();
    boolean open = true;
    int readUpTo;

    Conversation(String brand, JsonObject campaign) {
      this.brand = brand;
      this.campaign = campaign;
    }
  }

  private MessagingServer(JsonObject seed, int port) throws IOException {
    this.seed = seed;
    server = bind(port);
    base = "http://127.0.0.1:" + server.getAddress().getPort();
    server.createContext("/", exchange -> {
      try {
        route(exchange);
      } catch (Exception e) {
        send(exchange, 500, error("server", String.valueOf(e)));
      }
    });
  }

  /**
   * The SDK's settings name one service directory URL, so its port is fixed: a stand-in of another
   * test JVM may hold it for a while; binding waits (up to two minutes) until it is free.
   */
  private static HttpServer bind(int port) throws IOException {
    long end = System.currentTimeMillis() + 120_000;
    while (true) {
      try {
        return HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
      } catch (java.net.BindException e) {
        if (System.currentTimeMillis() > end) {
          throw e;
        }
        try {
          Thread.sleep(100);
        } catch (InterruptedException interrupted) {
          Thread.currentThread().interrupt();
          throw e;
        }
      }
    }
  }

  /** Starts on the port of the service directory URL the SDK's settings name. */
  public static MessagingServer start(Path seedFile, String csdsUrl) throws IOException {
    JsonObject seed;
    try (Reader reader = Files.newBufferedReader(seedFile)) {
      seed = new Gson().fromJson(reader, JsonObject.class);
    }
    MessagingServer s = new MessagingServer(seed, URI.create(csdsUrl.replace("%1$s", "x")).getPort());
    s.server.start();
    return s;
  }

  public void stop() {
    agent.shutdownNow();
    server.stop(0);
  }

  /** How long the agent takes to answer. */
  public void setAgentDelayMs(long delayMs) {
    agentDelayMs = delayMs;
  }

  /** Queues a proactive (or offline) message for a consumer, as a campaign would. */
  public synchronized void queueProactiveMessage(String consumerId, String text) {
    JsonObject message = new JsonObject();
    message.addProperty("id", UUID.randomUUID().toString());
    message.addProperty("text", text);
    message.addProperty("createdAt", System.currentTimeMillis());
    pending.computeIfAbsent(consumerId, k -> new JsonArray()).add(message);
  }

  /**
   * The agent (or its bot) posts a message into the consumer's open conversation, with the widget
   * fields given (e.g. "datePicker", "scheduleSlots"). False when no conversation is open.
   */
  public synchronized boolean agentSends(String consumerId, String text, JsonObject widget) {
    Conversation open = openConversation(consumerId);
    if (open == null) {
      return false;
    }
    JsonObject message = message("agent", text);
    widget.entrySet().forEach(e -> message.add(e.getKey(), e.getValue().deepCopy()));
    open.messages.add(message);
    return true;
  }

  /** The messages of a consumer's conversations, oldest first. */
  public synchronized JsonArray messagesOf(String consumerId) {
    JsonArray all = new JsonArray();
    for (Conversation c : conversations.getOrDefault(consumerId, new ArrayList<>())) {
      all.addAll(c.messages.deepCopy());
    }
    return all;
  }

  /** The SDEs a consumer's visits sent. */
  public synchronized JsonArray sdesOf(String consumerId) {
    return sdes.getOrDefault(consumerId, new JsonArray()).deepCopy();
  }

  private synchronized void route(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath();
    String method = exchange.getRequestMethod();
    Matcher m;
    if ((m = CSDS.matcher(path)).matches() && method.equals("GET")) {
      csds(exchange, m.group(1));
    } else if ((m = MONITORING.matcher(path)).matches()) {
      monitoring(exchange, m.group(1), m.group(3));
    } else if ((m = MESSAGING.matcher(path)).matches()) {
      messaging(exchange, m.group(1), m.group(2), method);
    } else if ((m = PUSHER.matcher(path)).matches()) {
      pusher(exchange, method);
    } else {
      send(exchange, 404, error("404", "no such endpoint"));
    }
  }

  private JsonObject brand(String brandId) {
    JsonObject brands = seed.getAsJsonObject("brands");
    return brands.has(brandId) ? brands.getAsJsonObject(brandId) : null;
  }

  private void csds(HttpExchange exchange, String brandId) throws IOException {
    if (brand(brandId) == null) {
      send(exchange, 404, error("404", "unknown account " + brandId));
      return;
    }
    JsonArray uris = new JsonArray();
    for (String service : new String[] {"messaging", "monitoring", "pusher"}) {
      JsonObject uri = new JsonObject();
      uri.addProperty("service", service);
      uri.addProperty("account", brandId);
      uri.addProperty("baseURI", base + "/" + service);
      uris.add(uri);
    }
    JsonObject answer = new JsonObject();
    answer.add("baseURIs", uris);
    send(exchange, 200, answer);
  }

  private void monitoring(HttpExchange exchange, String brandId, String call) throws IOException {
    JsonObject brand = brand(brandId);
    JsonObject body = body(exchange);
    JsonArray identities = body == null ? null : body.getAsJsonArray("identities");
    if (brand == null || identities == null || identities.size() == 0) {
      send(exchange, 400, error("400", "unknown account or no identities"));
      return;
    }
    String visitorId = identities.get(0).getAsJsonObject().get("sub").getAsString();
    String sessionId = body.has("sessionId") ? body.get("sessionId").getAsString() : UUID.randomUUID().toString();
    if (body.has("engagementAttributes")) {
      JsonArray kept = sdes.computeIfAbsent(visitorId, k -> new JsonArray());
      body.getAsJsonArray("engagementAttributes").forEach(kept::add);
    }
    JsonObject answer = new JsonObject();
    answer.addProperty("pageId", UUID.randomUUID().toString());
    answer.addProperty("sessionId", sessionId);
    answer.addProperty("visitorId", visitorId);
    if (call.equals("engagement")) {
      JsonArray asked = body.has("entryPoints") ? body.getAsJsonArray("entryPoints") : new JsonArray();
      JsonArray details = new JsonArray();
      for (JsonElement element : brand.getAsJsonArray("campaigns")) {
        JsonObject campaign = element.getAsJsonObject();
        boolean all = asked.size() > 0;
        for (JsonElement entryPoint : asked) {
          all &= campaign.getAsJsonArray("entryPoints").contains(entryPoint);
        }
        if (all) {
          JsonObject detail = new JsonObject();
          detail.add("campaignId", campaign.get("campaignId"));
          detail.add("engagementId", campaign.get("engagementId"));
          detail.add("contextId", campaign.get("contextId"));
          detail.addProperty("conversationState", openConversation(visitorId) != null ? "OPEN" : "CLOSE");
          details.add(detail);
        }
      }
      if (details.size() > 0) {
        answer.add("engagementDetails", details);
      }
    }
    send(exchange, 200, answer);
  }

  private void messaging(HttpExchange exchange, String brandId, String path, String method) throws IOException {
    JsonObject brand = brand(brandId);
    if (brand == null) {
      send(exchange, 404, error("404", "unknown account"));
      return;
    }
    if (path.equals("/authenticate") && method.equals("POST")) {
      JsonObject body = body(exchange);
      String jwt = body != null && body.has("jwt") && !body.get("jwt").isJsonNull() ? body.get("jwt").getAsString() : "";
      JsonObject consumers = seed.getAsJsonObject("consumers");
      if (!consumers.has(jwt)) {
        send(exchange, 401, error("0001", "unknown token"));
        return;
      }
      JsonObject consumer = consumers.getAsJsonObject(jwt);
      if (consumer.has("expired") && consumer.get("expired").getAsBoolean()) {
        send(exchange, 401, error("0005", "token expired"));
        return;
      }
      String token = UUID.randomUUID().toString();
      sessions.put(token, consumer.get("consumerId").getAsString());
      JsonObject answer = new JsonObject();
      answer.addProperty("token", token);
      answer.addProperty("consumerId", consumer.get("consumerId").getAsString());
      send(exchange, 200, answer);
      return;
    }
    String auth = exchange.getRequestHeaders().getFirst("Authorization");
    String consumerId = auth != null && auth.startsWith("Bearer ") ? sessions.get(auth.substring(7)) : null;
    if (consumerId == null) {
      send(exchange, 401, error("0002", "no session"));
      return;
    }
    Conversation open = openConversation(consumerId);
    JsonObject answer = new JsonObject();
    if (path.equals("/logout") && method.equals("POST")) {
      sessions.remove(auth.substring(7));
      answer.addProperty("loggedOut", true);
    } else if (path.equals("/conversations/active")) {
      answer.addProperty("active", open != null);
    } else if (path.equals("/conversations/unread")) {
      int count = 0;
      for (Conversation c : conversations.getOrDefault(consumerId, new ArrayList<>())) {
        for (int i = c.readUpTo; i < c.messages.size(); i++) {
          count += c.messages.get(i).getAsJsonObject().get("from").getAsString().equals("consumer") ? 0 : 1;
        }
      }
      answer.addProperty("count", count);
    } else if (path.matches("/conversations/[^/]+") && method.equals("GET")) {
      Conversation asked = null;
      for (Conversation c : conversations.getOrDefault(consumerId, new ArrayList<>())) {
        asked = c.id.equals(path.split("/")[2]) ? c : asked;
      }
      if (asked == null) {
        send(exchange, 404, error("404", "no conversation " + path.split("/")[2]));
        return;
      }
      answer = shown(asked);
    } else if (path.equals("/conversations") && method.equals("POST")) {
      JsonObject body = body(exchange);
      if (open == null) {
        List<Conversation> mine = conversations.computeIfAbsent(consumerId, k -> new ArrayList<>());
        open = new Conversation(brandId, body);
        JsonObject welcome = body.has("welcome") ? body.getAsJsonObject("welcome") : null;
        boolean everyTime = welcome != null && "EVERY_CONVERSATION".equals(welcome.get("frequency").getAsString());
        if (welcome != null && (everyTime || mine.isEmpty())) {
          JsonObject message = message("brand", welcome.get("text").getAsString());
          message.add("options", welcome.get("options"));
          message.add("perRow", welcome.get("perRow"));
          open.messages.add(message);
        }
        mine.add(open);
      }
      answer = shown(open);
    } else if (path.matches("/conversations/[^/]+/(messages|close)") && method.equals("POST")) {
      String id = path.split("/")[2];
      if (open == null || !open.id.equals(id)) {
        send(exchange, 404, error("404", "no open conversation " + id));
        return;
      }
      if (path.endsWith("/close")) {
        open.open = false;
        open.messages.add(message("system", "Conversation closed"));
      } else {
        JsonObject body = body(exchange);
        String text = body.get("text").getAsString();
        JsonObject sent = message("consumer", text);
        if (body.has("metadata")) {
          sent.add("metadata", body.get("metadata"));
        }
        open.messages.add(sent);
        final Conversation conversation = open;
        final String reply = String.format(brand.getAsJsonObject("agent").get("reply").getAsString(), text);
        agent.schedule(() -> {
          synchronized (MessagingServer.this) {
            conversation.messages.add(message("agent", reply));
          }
        }, agentDelayMs, TimeUnit.MILLISECONDS);
      }
      answer = shown(open);
    } else {
      send(exchange, 404, error("404", "no such endpoint"));
      return;
    }
    send(exchange, 200, answer);
  }

  private void pusher(HttpExchange exchange, String method) throws IOException {
    String auth = exchange.getRequestHeaders().getFirst("Authorization");
    String consumerId = auth != null && auth.startsWith("Bearer ") ? sessions.get(auth.substring(7)) : null;
    String query = exchange.getRequestURI().getQuery();
    if (consumerId == null && query != null) {
      for (String pair : query.split("&")) {
        if (pair.startsWith("consumerId=")) {
          String asked = pair.substring(11);
          consumerId = sessions.containsValue(asked) ? asked : null;
        }
      }
    }
    if (consumerId == null) {
      send(exchange, 401, error("0002", "no session"));
      return;
    }
    if (method.equals("DELETE")) {
      pending.remove(consumerId);
      exchange.sendResponseHeaders(204, -1);
      exchange.close();
      return;
    }
    JsonObject answer = new JsonObject();
    answer.add("messages", pending.getOrDefault(consumerId, new JsonArray()).deepCopy());
    send(exchange, 200, answer);
  }

  private Conversation openConversation(String consumerId) {
    for (Conversation c : conversations.getOrDefault(consumerId, new ArrayList<>())) {
      if (c.open) {
        return c;
      }
    }
    return null;
  }

  private JsonObject shown(Conversation conversation) {
    conversation.readUpTo = conversation.messages.size();
    JsonObject answer = new JsonObject();
    answer.addProperty("conversationId", conversation.id);
    answer.addProperty("state", conversation.open ? "OPEN" : "CLOSE");
    answer.add("messages", conversation.messages.deepCopy());
    return answer;
  }

  private static JsonObject message(String from, String text) {
    JsonObject message = new JsonObject();
    message.addProperty("from", from);
    message.addProperty("text", text);
    message.addProperty("time", System.currentTimeMillis());
    return message;
  }

  private static JsonObject error(String code, String message) {
    JsonObject error = new JsonObject();
    error.addProperty("code", code);
    error.addProperty("message", message);
    return error;
  }

  private JsonObject body(HttpExchange exchange) throws IOException {
    try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
      return gson.fromJson(reader, JsonObject.class);
    }
  }

  private void send(HttpExchange exchange, int code, JsonObject json) throws IOException {
    byte[] bytes = gson.toJson(json).getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().add("Content-Type", "application/json");
    exchange.sendResponseHeaders(code, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }
}
