// Stand-in for the telehealth server the Gardafen SDK (com.gardafen.members.sdk) calls: a small
// HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver) over in-memory state read from a seed file
// (members, visits, messages, medical information, account data). It answers the calls of
// GardafenAPI and the SDK's facade: member sign-in with a member token (a JWT is handed out and
// required after), the flows' screens, visit request, list, reschedule and cancel, messages,
// allergies and medications, account edits, consenters, agreements, employer search and
// registration, video visits (GardafenVisits). Every answer is computed from the request and the
// state. The SDK reaches it through
// its own settings: the tas_base_url resource (127.0.0.1:8089, main() serves there) or the
// "pref_server" preference.
package backend.gardafen;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves JSON over loopback HTTP from one in-memory JSON state tree that every request reads and
 * changes in place, so the state lasts only as long as the object. handle strips the query and any
 * leading slashes from the raw request target, merges the query parameters into the JSON body,
 * takes a bearer token from the Authorization header, then routes while holding this object's
 * lock. Sign-in, registration and a few screen paths need no token; every other path needs a token
 * that an earlier sign-in or refresh put in sessions, or it gets 401. A "_status" key in an answer
 * is removed and sent as the HTTP status, and any exception gives 500 with its message. One
 * counter gives ids to entries in all lists, starting one past the largest id in the seed.
 */
public final class GardafenBackend {

    /** Where the seed file sits, relative to the project. */
    public static final String SEED = "stubs/backend/gardafen/seed.json";

    private final HttpServer server;
    final JSONObject state;
    private final Map<String, JSONObject> sessions = new HashMap<>();
    private final GardafenScreens screens;
    final GardafenVisits visits = new GardafenVisits(this);
    private int nextId = 1;

    public GardafenBackend(JSONObject seed, int port) throws IOException, JSONException {
        this.state = seed;
        this.screens = new GardafenScreens(this);
        for (String list : new String[]{"consults", "messages", "allergies", "medications", "consenters", "registrations"}) {
            JSONArray a = state.optJSONArray(list);
            for (int i = 0; a != null && i < a.length(); i++) nextId = Math.max(nextId, a.getJSONObject(i).optInt("id") + 1);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    /** A server on the port over the seed file found from the working directory (the project). */
    public static GardafenBackend fromSeedFile(int port) throws IOException, JSONException {
        Path p = Paths.get(SEED);
        if (!Files.exists(p)) p = Paths.get(System.getProperty("user.dir"), SEED);
        return new GardafenBackend(new JSONObject(new String(Files.readAllBytes(p), StandardCharsets.UTF_8)), port);
    }

    /** Runs on its own: java backend.gardafen.GardafenBackend [port] (8089, the SDK's tas_base_url; README has the mvn command). */
    public static void main(String[] args) throws IOException, JSONException {
        GardafenBackend backend = fromSeedFile(args.length > 0 ? Integer.parseInt(args[0]) : 8089).start();
        System.out.println("telehealth backend on " + backend.baseUrl());
    }

    public GardafenBackend start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL to give the SDK (it adds the "/" before each path). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    // ---- HTTP ------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JSONObject answer;
        try {
            // The raw target: a doubled slash ("//consults") would read as an authority.
            String path = ex.getRequestURI().toString().replaceAll("\\?.*$", "").replaceAll("^/+", "");
            JSONObject body = readBody(ex.getRequestBody());
            // A GET sends its parameters in the query ("registrations_search?term=acm").
            String query = ex.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                String[] kv = pair.split("=", 2);
                body.put(kv[0], kv.length > 1 ? java.net.URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            String jwt = bearer(ex.getRequestHeaders().get("Authorization"));
            synchronized (this) {
                answer = route(path, body, jwt);
            }
            if (answer.has("_status")) status = (Integer) answer.remove("_status");
        } catch (Exception e) {
            status = 500;
            answer = new JSONObject();
            try {
                answer.put("error", String.valueOf(e.getMessage()));
            } catch (JSONException ignored) {
                // a String value always goes in
            }
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JSONObject readBody(InputStream in) throws IOException, JSONException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) > 0) buf.write(b, 0, n);
        String text = new String(buf.toByteArray(), StandardCharsets.UTF_8).trim();
        return text.startsWith("{") ? new JSONObject(text) : new JSONObject();
    }

    private static String bearer(java.util.List<String> values) {
        if (values == null) return null;
        for (String v : values) if (v.startsWith("Bearer ")) return v.substring(7);
        return null;
    }

    static JSONObject error(int status, String message) throws JSONException {
        return new JSONObject().put("_status", status).put("error", message);
    }

    // ---- routes ----------------------------------------------------------------------------

    private JSONObject route(String path, JSONObject body, String jwt) throws JSONException {
        switch (path) {
            case "authentication/sdk_login":
                return login(body.optString("member_token"));
            case "settings":
                return new JSONObject().put("settings", new JSONObject());
            case "screens/background_download":
            case "campaigns":
            case "geofences":
                return new JSONObject().put("screens", new JSONArray());
            case "registrations_search":
                return employers(body.optString("term"));
            case "screens/registration":
                return screens.registration(body.optString("registration_token"));
            case "registrations":
                return register(body);
            default:
                break;
        }
        JSONObject member = jwt == null ? null : sessions.get(jwt);
        if (member == null) return error(401, "Login Expired.");
        switch (path) {
            case "authentication/token_refresh":
                return new JSONObject().put("authentication", session(member));
            case "authentication/logout":
                sessions.remove(jwt);
                return new JSONObject();
            case "screens/logged_in_background_download":
                return new JSONObject().put("screens", new JSONArray());
            case "screens/dashboard":
                return screens.flow(screens.dashboard(member));
            case "screens/request_consult/new":
                return screens.flow(screens.requestConsult(member));
            case "consults/request":
                return requestConsult(member, body);
            case "consults":
                return new JSONObject().put("consults", consultsOf(member, false));
            case "consults/cancel":
                return cancelConsult(member, body.optString("consultation_id"));
            case "screens/reschedule_consult":
                return rescheduleScreen(member, body.optString("consultation_id"));
            case "consults/reschedule":
                return reschedule(member, body);
            case "consult_status":
                return visits.status(member, body.optString("consultation_id"));
            case "consults/video_auth":
                return consultStatus(member, body.optString("consultation_id"));
            case "screens/one_click_video":
                return screens.flow(screens.videoRoom(member, visits.open(member)));
            case "video/log":
                return visits.log("video_logs", body);
            case "api/v2/conference_stats":
                return visits.log("conference_stats", body);
            case "screens/message_center":
                return screens.flow(screens.messageCenter(member));
            case "messages":
                return new JSONObject().put("messages", of(member, "messages"));
            case "messages/read": {
                // A list row sends the row it was made from as selectedData.
                JSONObject row = body.optJSONObject("selectedData");
                return readMessage(member, row != null ? row.optString("message_id") : body.optString("message_id"));
            }
            case "screens/medical_info":
                return screens.medicalHistory(member);
            case "medical_history/allergies":
                return addMedical(member, "allergies", new JSONObject()
                        .put("name", body.optString("reactant", body.optString("other_reactant")))
                        .put("reaction", body.optString("reaction")).put("active", body.optBoolean("active")));
            case "screens/add_medication":
                return screens.addMedication(member, body.optString("medication").trim());
            case "medical_history/medications":
                return addMedical(member, "medications", new JSONObject()
                        .put("name", body.optString("medication")).put("dosage", body.optString("dosage"))
                        .put("frequency", body.optString("frequency")).put("active", body.optBoolean("active")));
            case "screens/account_settings":
                return screens.accountSettings(member);
            case "account/profile":
                return editAccount(member, body, "first_name", "last_name", "email");
            case "account/billing":
                return editAccount(member, body, "first_nm", "last_nm", "masked_card_number", "exp_month", "exp_year", "zip");
            case "account/emergency_contact":
                return editAccount(member, body, "emergency_name", "emergency_relationship", "phone");
            case "consenters/new":
                return addConsenter(member, body);
            case "agreements/accept":
                return acceptAgreement(member, body.optString("agreement_id"));
            default:
                return error(404, "Record not found.");
        }
    }

    // ---- member --------------------------------------------------------------------------------

    private JSONObject login(String token) throws JSONException {
        JSONArray members = state.getJSONArray("members");
        for (int i = 0; i < members.length(); i++) {
            JSONObject m = members.getJSONObject(i);
            if (!token.isEmpty() && token.equals(m.optString("member_token"))) {
                return new JSONObject().put("response_code", 0).put("registered", m.optBoolean("registered", true))
                        .put("authentication", session(m)).put("member", memberJson(m));
            }
        }
        return new JSONObject().put("error_code", 1);
    }

    private JSONObject session(JSONObject m) throws JSONException {
        String jwt = "jwt." + UUID.randomUUID();
        sessions.put(jwt, m);
        return new JSONObject().put("jwt_token", jwt).put("domain", "Member").put("domain_id", m.getString("member_id"))
                .put("person_id", m.optInt("person_id"));
    }

    static JSONObject memberJson(JSONObject m) throws JSONException {
        return new JSONObject().put("member_id", m.getString("member_id")).put("first_name", m.optString("first_name"))
                .put("last_name", m.optString("last_name")).put("username", m.optString("username"))
                .put("display_brand", m.optString("display_brand")).put("display_phone", m.optString("display_phone"))
                .put("display_email", m.optString("display_email"));
    }

    /** The employers whose name holds the term or whose code is the term, as the SDK's tags. */
    private JSONObject employers(String search) throws JSONException {
        JSONArray found = new JSONArray();
        JSONArray all = state.optJSONArray("employers");
        String q = search.toLowerCase();
        for (int i = 0; all != null && i < all.length(); i++) {
            JSONObject e = all.getJSONObject(i);
            if (q.isEmpty() || e.optString("name").toLowerCase().contains(q) || e.optString("code").equalsIgnoreCase(q)) {
                found.put(new JSONObject().put("tag_name", e.optString("name")).put("client_tag", e.optString("code")));
            }
        }
        return new JSONObject().put("tags", found);
    }

    /** Registers the token with the employer chosen from the search (its tag is sent with it). */
    private JSONObject register(JSONObject body) throws JSONException {
        String employer = body.optString("tag_name");
        if (body.optString("client_tag").isEmpty()) return new JSONObject().put("errors", new JSONArray().put("A valid company name must be selected"));
        JSONObject r = new JSONObject().put("id", nextId++).put("registration_token", body.optString("registration_token"))
                .put("employer", employer).put("client_tag", body.optString("client_tag"));
        if (!state.has("registrations")) state.put("registrations", new JSONArray());
        state.getJSONArray("registrations").put(r);
        return screens.flow(screens.registered(employer));
    }

    // ---- lists -----------------------------------------------------------------------------

    /** The entries of a state list that belong to the member. */
    JSONArray of(JSONObject member, String list) throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray all = state.optJSONArray(list);
        for (int i = 0; all != null && i < all.length(); i++) {
            JSONObject e = all.getJSONObject(i);
            if (member.getString("member_id").equals(e.optString("member_id"))) out.put(e);
        }
        return out;
    }

    JSONArray consultsOf(JSONObject member, boolean withCancelled) throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray mine = of(member, "consults");
        for (int i = 0; i < mine.length(); i++) {
            JSONObject c = mine.getJSONObject(i);
            if (withCancelled || !"cancelled".equals(c.optString("status"))) out.put(c);
        }
        return out;
    }

    JSONObject find(JSONObject member, String list, String id) throws JSONException {
        JSONArray mine = of(member, list);
        for (int i = 0; i < mine.length(); i++) {
            if (String.valueOf(mine.getJSONObject(i).optInt("id")).equals(id)) return mine.getJSONObject(i);
        }
        return null;
    }

    JSONObject add(JSONObject member, String list, JSONObject entry) throws JSONException {
        entry.put("id", nextId++).put("member_id", member.getString("member_id"));
        if (!state.has(list)) state.put(list, new JSONArray());
        state.getJSONArray(list).put(entry);
        return entry;
    }

    // ---- visits ----------------------------------------------------------------------------

    private JSONObject requestConsult(JSONObject member, JSONObject body) throws JSONException {
        String reason = body.optString("reason").trim();
        if (reason.isEmpty()) return new JSONObject().put("errors", new JSONArray().put("Please tell us the reason for your visit."));
        JSONObject c = add(member, "consults", new JSONObject().put("type", body.optString("consult_type", "General Medical"))
                .put("reason", reason).put("status", "requested").put("phone", body.optString("phone")));
        return screens.flow(screens.consultSuccess(c)).put("consult", c);
    }

    private JSONObject cancelConsult(JSONObject member, String id) throws JSONException {
        JSONObject c = find(member, "consults", id);
        if (c == null) return error(404, "Record not found.");
        if ("cancelled".equals(c.optString("status"))) return error(409, "This visit is already cancelled.");
        c.put("status", "cancelled");
        return new JSONObject().put("consult", c);
    }

    private JSONObject rescheduleScreen(JSONObject member, String id) throws JSONException {
        JSONObject c = find(member, "consults", id);
        if (c == null || "cancelled".equals(c.optString("status"))) return error(404, "Record not found.");
        return screens.flow(screens.reschedule(c));
    }

    private JSONObject reschedule(JSONObject member, JSONObject body) throws JSONException {
        JSONObject c = find(member, "consults", body.optString("consultation_id"));
        if (c == null) return error(404, "Record not found.");
        String when = body.optString("scheduled_at").trim();
        if (when.isEmpty()) return new JSONObject().put("errors", new JSONArray().put("Please choose a new time."));
        c.put("scheduled_at", when).put("status", "scheduled");
        return screens.flow(screens.consultSuccess(c));
    }

    private JSONObject consultStatus(JSONObject member, String id) throws JSONException {
        JSONObject c = find(member, "consults", id);
        if (c == null) return error(404, "Record not found.");
        JSONObject auth = new JSONObject().put("apiKey", state.optString("video_api_key", "video"))
                .put("sessionId", "session-" + c.optInt("id")).put("token", "token-" + c.optInt("id"));
        return new JSONObject().put("consultation_id", c.optInt("id")).put("status", c.optString("status"))
                .put("video_auth_details", auth);
    }

    // ---- messages and medical information --------------------------------------------------

    private JSONObject readMessage(JSONObject member, String id) throws JSONException {
        JSONObject m = find(member, "messages", id);
        if (m == null) return error(404, "Record not found.");
        m.put("read", true);
        return screens.flow(screens.messageDetail(m));
    }

    private JSONObject addMedical(JSONObject member, String list, JSONObject entry) throws JSONException {
        if (entry.optString("name").trim().isEmpty()) {
            return new JSONObject().put("errors", new JSONArray().put("Please enter a name."));
        }
        add(member, list, entry);
        // The refreshed history is shown (and replaces the one on the stack).
        return screens.medicalHistory(member);
    }

    private JSONObject addConsenter(JSONObject member, JSONObject body) throws JSONException {
        String name = (body.optString("first_nm") + " " + body.optString("last_nm")).trim();
        if (name.isEmpty()) return new JSONObject().put("errors", new JSONArray().put("Please enter a name."));
        add(member, "consenters", new JSONObject().put("first_nm", body.optString("first_nm")).put("last_nm", body.optString("last_nm"))
                .put("home_phone", body.optString("phone_number")).put("relationship", body.optString("relationship")));
        return screens.accountSettings(member).put("show_screens", false);
    }

    /** Saves an account edit screen's keys on the member; the refreshed settings replace theirs. */
    private JSONObject editAccount(JSONObject member, JSONObject body, String... keys) throws JSONException {
        if (body.optString(keys[0]).trim().isEmpty()) {
            return new JSONObject().put("errors", new JSONArray().put("Please fill in " + keys[0].replace('_', ' ') + "."));
        }
        for (String k : keys) if (body.has(k)) member.put(k, body.optString(k).trim());
        return screens.accountSettings(member).put("show_screens", false);
    }

    private JSONObject acceptAgreement(JSONObject member, String id) throws JSONException {
        JSONArray accepted = member.optJSONArray("accepted_agreements");
        if (accepted == null) member.put("accepted_agreements", accepted = new JSONArray());
        accepted.put(id);
        return screens.accountSettings(member);
    }

    /** For tests: the state list (e.g. "consults") as it is now. */
    public synchronized JSONArray list(String name) throws JSONException {
        return new JSONArray(state.optJSONArray(name) == null ? "[]" : state.getJSONArray(name).toString());
    }
}
