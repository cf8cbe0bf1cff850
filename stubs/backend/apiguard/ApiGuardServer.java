// Stand-in for the API guard's server, on loopback: GET /apiguard/config hands out the protected
// URL patterns of the seed file and a one-time nonce for the device; POST /apiguard/attest takes
// {device, nonce} and, for a nonce it issued to that device, returns a token; GET
// /protected/<anything> answers 200 for a live token in X-AG-Token, and 401 with a fresh nonce in
// X-AG-Attest otherwise. All state is in memory.
package backend.apiguard;

import com.google.gson.Gson;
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
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class ApiGuardServer {
  private final Gson gson = new Gson();
  private final JsonObject seed;
  private final HttpServer server;
  /** nonce -> device it was issued to */
  private final Map<String, String> nonces = new ConcurrentHashMap<>();
  /** token -> expiry (ms) */
  private final Map<String, Long> tokens = new ConcurrentHashMap<>();

  private ApiGuardServer(JsonObject seed, int port) throws IOException {
    this.seed = seed;
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/apiguard/config", this::config);
    server.createContext("/apiguard/attest", this::attest);
    server.createContext("/protected/", this::protectedCall);
  }

  /** Starts on the port of the URL the app's guard config names (its "prod" entry). */
  public static ApiGuardServer start(Path seedFile, String serverUrl) throws IOException {
    JsonObject seed;
    try (Reader reader = Files.newBufferedReader(seedFile)) {
      seed = new Gson().fromJson(reader, JsonObject.class);
    }
    ApiGuardServer s = new ApiGuardServer(seed, URI.create(serverUrl).getPort());
    s.server.start();
    return s;
  }

  public void stop() {
    server.stop(0);
  }

  /** Makes a token stale, as time would. */
  public void expire(String token) {
    tokens.computeIfPresent(token, (k, v) -> 0L);
  }

  private void config(HttpExchange exchange) throws IOException {
    String query = exchange.getRequestURI().getQuery();
    String device = query != null && query.startsWith("device=") ? query.substring(7) : "";
    if (device.isEmpty()) {
      send(exchange, 400, "{\"error\":\"device missing\"}");
      return;
    }
    JsonObject answer = new JsonObject();
    answer.add("protected", seed.get("protected"));
    answer.addProperty("nonce", newNonce(device));
    send(exchange, 200, gson.toJson(answer));
  }

  private void attest(HttpExchange exchange) throws IOException {
    JsonObject body;
    try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
      body = gson.fromJson(reader, JsonObject.class);
    }
    String device = body != null && body.has("device") ? body.get("device").getAsString() : null;
    String nonce = body != null && body.has("nonce") ? body.get("nonce").getAsString() : null;
    // A nonce is good once, and only for the device it was issued to.
    if (device == null || nonce == null || !device.equals(nonces.remove(nonce))) {
      send(exchange, 403, "{\"error\":\"unknown nonce\"}");
      return;
    }
    String token = UUID.randomUUID().toString();
    tokens.put(token, System.currentTimeMillis() + seed.get("tokenLifetimeSeconds").getAsLong() * 1000);
    JsonObject answer = new JsonObject();
    answer.addProperty("token", token);
    send(exchange, 200, gson.toJson(answer));
  }

  private void protectedCall(HttpExchange exchange) throws IOException {
    String token = exchange.getRequestHeaders().getFirst("X-AG-Token");
    String device = exchange.getRequestHeaders().getFirst("X-AG-Device");
    Long expiry = token == null ? null : tokens.get(token);
    if (expiry == null || expiry < System.currentTimeMillis() || device == null) {
      exchange.getResponseHeaders().add("X-AG-Attest", newNonce(device == null ? "" : device));
      send(exchange, 401, "{\"error\":\"attestation required\"}");
      return;
    }
    send(exchange, 200, "{\"ok\":true}");
  }

  private String newNonce(String device) {
    String nonce = UUID.randomUUID().toString();
    nonces.put(nonce, device);
    return nonce;
  }

  private static void send(HttpExchange exchange, int code, String json) throws IOException {
    byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().add("Content-Type", "application/json");
    exchange.sendResponseHeaders(code, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }
}
