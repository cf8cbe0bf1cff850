// Stand-in for the rewards backend's devices/v2 service (tracker partners, linked trackers, data-type
// settings and synced health data), on loopback. State is in memory, seeded from seed.json
// (partners, product settings with data types and legal text, FAQs, the member's linked trackers and
// settings). Answers are computed from the request and the state:
// - GET partners, productSettings/{configId} (the seed's "{base}" in logo and icon URLs becomes this
//   server's address), faqs (filtered by partner and data type);
// - GET logo/{partner}.png: the partner's placeholder logo (logos/{partner}.png, a solid circle of a
//   colour of its own);
// - GET linkedCredentials, userSettings; PUT userSettings/datatypes/{type}/{partner} (424 when the
//   partner is not linked), DELETE userSettings/datatypes/{type}, PUT userSettings/manualclient/{c};
// - POST linkMobile/{partner}?mobilePartner= links the phone's source for the partner's data types
//   that have no source yet; PUT unlink/{partner} drops the link and its settings;
// - GET oauthRedirectUrl/{partner} gives this server's sign-in page for the partner; GET
//   oauth/{partner}?approve=true|false links it and redirects to the success (or failure) link;
// - POST devicedata/sync?partner= stamps the link's last pull (424 when not linked);
// - POST heartrate, sleep, nutrition, bodyMeasurement, activity/intraday are stored per data type and
//   stamp the data type's last sync; GET activity sums the stored steps per day in the range;
// - POST syncError/{type} is stored.
// Mounted on the rewards backend stand-in by register (listed in backend.Endpoints); start(port)
// serves it alone.
package backend.devices;

import backend.BackendState;
import backend.RewardsBackend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class DevicesEndpoints {
  private static final String PREFIX = "/devices/v2/";
  private final Gson gson = new Gson();
  private final JsonObject seed;
  /** partner -> linked credential (LinkedCredentialsResponse) */
  private final Map<String, JsonObject> links = new LinkedHashMap<>();
  /** data type (lower case) -> partner */
  private final Map<String, String> settings = new LinkedHashMap<>();
  private final List<String> manualClients = new ArrayList<>();
  /** data type (lower case) -> posted bodies */
  private final Map<String, JsonArray> posted = new LinkedHashMap<>();
  private final JsonArray syncErrors = new JsonArray();
  private String base = "http://127.0.0.1";

  /** Seeded from stubs/backend/devices/seed.json (relative to the project directory). */
  public DevicesEndpoints() throws IOException {
    this(Files.newInputStream(Path.of("stubs/backend/devices/seed.json")));
  }

  public DevicesEndpoints(InputStream seedStream) {
    seed = JsonParser.parseReader(new InputStreamReader(seedStream, StandardCharsets.UTF_8)).getAsJsonObject();
    for (JsonElement e : seed.getAsJsonArray("linkedCredentials")) {
      JsonObject link = e.getAsJsonObject().deepCopy();
      links.put(link.get("partner").getAsString(), link);
    }
    for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("dataTypeSettings").entrySet()) {
      settings.put(e.getKey().toLowerCase(), e.getValue().getAsString());
    }
  }

  /**
   * Mounts these endpoints on the rewards backend stand-in. Its routes match fixed path endings,
   * so one route is added per partner, data type and config named in the seed.
   */
  public static void register(RewardsBackend backend, BackendState state) {
    DevicesEndpoints devices;
    try {
      devices = new DevicesEndpoints();
    } catch (IOException e) {
      throw new IllegalStateException("devices seed", e);
    }
    Set<String> partners = new LinkedHashSet<>();
    Set<String> types = new LinkedHashSet<>();
    for (JsonElement e : devices.seed.getAsJsonArray("partners")) {
      partners.add(e.getAsJsonObject().get("partner").getAsString());
      for (JsonElement t : e.getAsJsonObject().getAsJsonArray("dataTypes")) types.add(t.getAsString());
    }
    List<String[]> routes = new ArrayList<>();
    for (String path : new String[] {"partners", "linkedCredentials", "userSettings", "faqs", "activity",
        "productSettings/" + devices.seed.getAsJsonObject("productSettings").get("id").getAsString()}) {
      routes.add(new String[] {"GET", path});
    }
    for (String path : new String[] {"devicedata/sync", "heartrate", "sleep", "nutrition", "bodyMeasurement", "activity/intraday"}) {
      routes.add(new String[] {"POST", path});
    }
    for (String partner : partners) {
      routes.add(new String[] {"POST", "linkMobile/" + partner});
      routes.add(new String[] {"PUT", "unlink/" + partner});
      routes.add(new String[] {"GET", "oauthRedirectUrl/" + partner});
      routes.add(new String[] {"GET", "oauth/" + partner});
      backend.route("GET", "devices/v2/logo/" + partner + ".png", request -> RewardsBackend.Reply.ok(logo(partner)));
    }
    for (String type : types) {
      for (String name : new String[] {type, type.substring(0, 1).toUpperCase() + type.substring(1)}) {
        routes.add(new String[] {"DELETE", "userSettings/datatypes/" + name});
        routes.add(new String[] {"POST", "syncError/" + name});
        for (String partner : partners) routes.add(new String[] {"PUT", "userSettings/datatypes/" + name + "/" + partner});
      }
    }
    for (String[] route : routes) {
      backend.route(route[0], "devices/v2/" + route[1], request -> {
        String host = request.header("host");
        if (host != null) devices.setBase("http://" + host);
        Answer a = devices.answer(request.method, request.path, request.query, request.body);
        if (a.status == 302) return RewardsBackend.Reply.ok(Map.of("redirect", a.headers.get("Location")));
        return new RewardsBackend.Reply(a.status, JsonParser.parseString(a.body));
      });
    }
  }

  /** Starts a server of its own on 127.0.0.1 (port 0 picks one); returns its base URL. */
  public synchronized String start(int port) throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/", exchange -> {
      if (!handle(exchange)) send(exchange, 404, "{}");
    });
    server.start();
    base = "http://127.0.0.1:" + server.getAddress().getPort();
    return base + "/";
  }

  public synchronized void setBase(String base) {
    this.base = base;
  }

  /** What was posted for a data type (activity, sleep, heartrate, nutrition, bodymeasurement). */
  public synchronized JsonArray posted(String dataType) {
    return posted.getOrDefault(dataType.toLowerCase(), new JsonArray()).deepCopy();
  }

  public synchronized JsonArray syncErrors() {
    return syncErrors.deepCopy();
  }

  /** The partner's placeholder logo (PNG bytes). */
  static byte[] logo(String partner) {
    try {
      return Files.readAllBytes(Path.of("stubs/backend/devices/logos/" + partner + ".png"));
    } catch (IOException e) {
      throw new IllegalStateException("logo of " + partner, e);
    }
  }

  /** Answers a devices/v2 request; false when the path is not one of these. */
  public synchronized boolean handle(HttpExchange ex) throws IOException {
    String path = ex.getRequestURI().getPath();
    if (path.contains(PREFIX + "logo/")) {
      byte[] png = logo(path.substring(path.lastIndexOf('/') + 1).replace(".png", ""));
      ex.getResponseHeaders().set("Content-Type", "image/png");
      ex.sendResponseHeaders(200, png.length);
      try (OutputStream out = ex.getResponseBody()) {
        out.write(png);
      }
      return true;
    }
    String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    Answer a = answer(ex.getRequestMethod(), ex.getRequestURI().getPath(), query(ex.getRequestURI().getRawQuery()), body);
    if (a == null) return false;
    a.headers.forEach((k, v) -> ex.getResponseHeaders().add(k, v));
    send(ex, a.status, a.body);
    return true;
  }

  /** A status, a JSON body and extra headers. */
  public static final class Answer {
    public final int status;
    public final String body;
    public final Map<String, String> headers = new LinkedHashMap<>();

    Answer(int status, String body) {
      this.status = status;
      this.body = body;
    }
  }

  /** The answer to a devices/v2 request; null when the path is not one of these. */
  public synchronized Answer answer(String method, String path, Map<String, String> q, String body) {
    int at = path.indexOf(PREFIX);
    if (at < 0) return null;
    String[] p = path.substring(at + PREFIX.length()).split("/");
    switch (p[0]) {
      case "partners":
        return new Answer(200, seed.get("partners").toString().replace("{base}", base));
      case "productSettings":
        return new Answer(200, seed.get("productSettings").toString().replace("{base}", base));
      case "faqs":
        return new Answer(200, faqs(q.get("partner"), q.get("dataType")).toString());
      case "linkedCredentials":
        JsonArray list = new JsonArray();
        links.values().forEach(list::add);
        return new Answer(200, list.toString());
      case "userSettings":
        return userSettings(method, p);
      case "linkMobile":
        link(p[1], q.get("mobilePartner"));
        return new Answer(200, "{\"success\":true}");
      case "unlink":
        boolean was = links.remove(p[1]) != null;
        settings.values().removeIf(partner -> partner.equals(p[1]));
        return new Answer(200, "{\"success\":" + was + "}");
      case "oauthRedirectUrl":
        JsonObject url = new JsonObject();
        url.addProperty("url", base + PREFIX + "oauth/" + p[1] + "?successUrl=" + enc(q.get("successUrl"))
            + "&failureUrl=" + enc(q.get("failureUrl")));
        return new Answer(200, url.toString());
      case "oauth":
        boolean approve = !"false".equals(q.get("approve"));
        if (approve) link(p[1], null);
        Answer redirect = new Answer(302, "{}");
        redirect.headers.put("Location", approve ? q.get("successUrl") : q.get("failureUrl"));
        return redirect;
      case "devicedata":
        JsonObject linked = links.get(q.get("partner"));
        if (linked == null) return new Answer(424, "{}");
        Instant now = Instant.now();
        linked.addProperty("lastPullDate", now.toEpochMilli());
        return new Answer(200, "{\"syncDateTime\":\"" + now + "\"}");
      case "heartrate":
      case "sleep":
      case "nutrition":
      case "bodyMeasurement":
        store(p[0], q.get("partner"), body);
        return posted();
      case "activity":
        if (p.length > 1) {
          store("activity", q.get("partner"), body);
          return posted();
        }
        return new Answer(200, steps(q.get("startDate"), q.get("endDate")).toString());
      case "syncError":
        JsonObject error = JsonParser.parseString(body).getAsJsonObject();
        error.addProperty("dataType", p[1]);
        syncErrors.add(error);
        return new Answer(200, "{}");
      default:
        return null;
    }
  }

  private Answer userSettings(String method, String[] p) {
    if (p.length == 1) {
      JsonObject out = new JsonObject();
      JsonArray types = new JsonArray();
      settings.forEach((type, partner) -> {
        JsonObject s = new JsonObject();
        s.addProperty("dataType", type);
        s.addProperty("partner", partner);
        types.add(s);
      });
      out.add("dataTypeSettings", types);
      out.add("programIds", new JsonArray());
      out.add("manualClients", gson.toJsonTree(manualClients));
      return new Answer(200, out.toString());
    } else if (p[1].equals("manualclient")) {
      if (!manualClients.contains(p[2])) manualClients.add(p[2]);
      return new Answer(200, "{}");
    } else if (method.equals("DELETE")) {
      settings.remove(p[2].toLowerCase());
      return new Answer(200, "{}");
    } else if (!links.containsKey(p[3])) {
      return new Answer(424, "{}");
    } else {
      settings.put(p[2].toLowerCase(), p[3]);
      return new Answer(200, "{}");
    }
  }

  /** Links the partner (the phone's source when mobilePartner is set) for its data types. */
  private void link(String partner, String mobilePartner) {
    JsonObject known = null;
    for (JsonElement e : seed.getAsJsonArray("partners")) {
      if (e.getAsJsonObject().get("partner").getAsString().equals(partner)) known = e.getAsJsonObject();
    }
    JsonObject link = new JsonObject();
    link.addProperty("partner", partner);
    link.addProperty("displayName", known != null ? known.get("displayName").getAsString() : partner);
    link.addProperty("createdDate", Instant.now().toEpochMilli());
    if (mobilePartner != null) link.addProperty("mobilePartner", mobilePartner);
    JsonArray status = new JsonArray();
    if (known != null) {
      for (JsonElement type : known.getAsJsonArray("dataTypes")) {
        JsonObject s = new JsonObject();
        s.addProperty("dataType", type.getAsString());
        status.add(s);
        settings.putIfAbsent(type.getAsString().toLowerCase(), partner);
      }
    }
    link.add("dataSyncStatus", status);
    links.put(partner, link);
  }

  private void store(String kind, String partner, String body) {
    String type = kind.toLowerCase();
    posted.computeIfAbsent(type, k -> new JsonArray()).add(JsonParser.parseString(body));
    JsonObject link = links.get(partner);
    if (link == null) return;
    String dataType = type.equals("heartrate") ? "heartrate" : type.equals("bodymeasurement") ? "bodymeasurements" : type;
    for (JsonElement e : link.getAsJsonArray("dataSyncStatus")) {
      JsonObject s = e.getAsJsonObject();
      if (s.get("dataType").getAsString().equalsIgnoreCase(dataType)) {
        s.addProperty("lastSyncDate", Instant.now().toEpochMilli());
      }
    }
    link.addProperty("lastPullDate", Instant.now().toEpochMilli());
  }

  /** Stored daily steps in [start, end) (epoch millis), summed per day. */
  private JsonObject steps(String start, String end) {
    LocalDate from = Instant.ofEpochMilli(Long.parseLong(start)).atZone(ZoneOffset.UTC).toLocalDate();
    LocalDate to = Instant.ofEpochMilli(Long.parseLong(end)).atZone(ZoneOffset.UTC).toLocalDate();
    Map<String, Double> perDay = new LinkedHashMap<>();
    for (JsonElement post : posted.getOrDefault("activity", new JsonArray())) {
      JsonElement summary = post.getAsJsonObject().get("summaryData");
      if (summary == null || !summary.isJsonArray()) continue;
      for (JsonElement e : summary.getAsJsonArray()) {
        JsonObject entry = e.getAsJsonObject();
        if (!"steps".equals(entry.get("dataType").getAsString())) continue;
        LocalDate day = LocalDate.parse(entry.get("startTime").getAsString());
        if (day.isBefore(from) || !day.isBefore(to)) continue;
        perDay.merge(day.toString(), entry.get("value").getAsDouble(), Double::sum);
      }
    }
    JsonArray data = new JsonArray();
    perDay.forEach((day, value) -> {
      JsonObject d = new JsonObject();
      d.addProperty("value", value);
      d.addProperty("localDate", day);
      data.add(d);
    });
    JsonObject out = new JsonObject();
    out.add("data", data);
    return out;
  }

  private JsonArray faqs(String partner, String dataType) {
    JsonArray out = new JsonArray();
    for (JsonElement e : seed.getAsJsonArray("faqs")) {
      JsonObject faq = e.getAsJsonObject();
      JsonElement type = faq.get("dataType");
      if (dataType != null && type != null && !type.getAsString().equalsIgnoreCase(dataType)) continue;
      JsonArray answers = new JsonArray();
      for (JsonElement a : faq.getAsJsonArray("answers")) {
        JsonElement partners = a.getAsJsonObject().get("partners");
        if (partner == null || partners == null || partners.toString().contains("\"" + partner + "\"")) answers.add(a);
      }
      if (answers.size() == 0) continue;
      JsonObject copy = faq.deepCopy();
      copy.add("answers", answers);
      out.add(copy);
    }
    return out;
  }

  private static Answer posted() {
    Answer a = new Answer(200, "{}");
    a.headers.put("X-Rally-CorrelationId", UUID.randomUUID().toString());
    return a;
  }

  private static void send(HttpExchange ex, int code, String json) throws IOException {
    byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
    ex.getResponseHeaders().set("Content-Type", "application/json");
    ex.sendResponseHeaders(code, bytes.length);
    try (OutputStream out = ex.getResponseBody()) {
      out.write(bytes);
    }
  }

  private static Map<String, String> query(String raw) {
    Map<String, String> q = new LinkedHashMap<>();
    if (raw == null) return q;
    for (String pair : raw.split("&")) {
      int i = pair.indexOf('=');
      if (i > 0) q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
    }
    return q;
  }

  private static String enc(String s) {
    return s == null ? "" : URLEncoder.encode(s, StandardCharsets.UTF_8);
  }
}
