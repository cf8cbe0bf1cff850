// Stand-in for the telehealth server's video visits: one-click video opens an on-demand visit
// (requested) with its video session, conference JWT and token; the provider (GardafenProvider)
// joining puts it in progress, leaving puts it back to requested, and can complete it;
// consult_status reports the visit's state as the SDK's waiting-room polling reads it; /video/log
// and /api/v2/conference_stats keep the visit's video logs and stream statistics, found by the
// visit's conference JWT.
package backend.gardafen;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class GardafenVisits {

    private final GardafenBackend backend;

    GardafenVisits(GardafenBackend backend) {
        this.backend = backend;
    }

    /** A new on-demand video visit of the member, with its video session. */
    JSONObject open(JSONObject member) throws JSONException {
        JSONObject c = backend.add(member, "consults", new JSONObject().put("type", "Video").put("reason", "On-demand video visit")
                .put("status", "requested").put("video_session_id", "session-" + UUID.randomUUID())
                .put("conference_jwt", "conference." + UUID.randomUUID()));
        return c.put("video_token", "token-" + c.optInt("id"));
    }

    /** The visit's state as the waiting room polls it. */
    JSONObject status(JSONObject member, String id) throws JSONException {
        JSONObject c = backend.find(member, "consults", id);
        if (c == null) return GardafenBackend.error(404, "Record not found.");
        String status = c.optString("status");
        String text;
        switch (status) {
            case "requested":
                text = "Waiting for your provider to join.";
                break;
            case "in_progress":
                text = "Your provider is in the visit.";
                break;
            case "completed":
                text = "Your visit is complete.";
                break;
            case "cancelled":
                text = "Your visit was cancelled.";
                break;
            default:
                text = "Your visit is " + status + ".";
        }
        String label = status.isEmpty() ? "" : Character.toUpperCase(status.charAt(0)) + status.substring(1).replace('_', ' ');
        return new JSONObject().put("consultation_id", c.optInt("id")).put("member_id", Integer.parseInt(member.getString("member_id")))
                .put("consult_status", label).put("status_text", text).put("message_text", "Video visit #" + c.optInt("id") + ": " + text);
    }

    /** The video visit whose key (its session id, its conference JWT) has this value, or null. */
    private JSONObject visit(String key, String value) throws JSONException {
        JSONArray all = backend.state.optJSONArray("consults");
        for (int i = 0; all != null && i < all.length(); i++) {
            JSONObject c = all.getJSONObject(i);
            if (value.equals(c.optString(key))) return c;
        }
        return null;
    }

    /** The provider joined the session: a requested visit is now in progress. */
    boolean providerJoined(String sessionId) throws JSONException {
        JSONObject c = visit("video_session_id", sessionId);
        if (c == null || !"requested".equals(c.optString("status")) && !"in_progress".equals(c.optString("status"))) return false;
        c.put("status", "in_progress");
        return true;
    }

    /** The provider left the session: a visit in progress waits for a provider again. */
    void providerLeft(String sessionId) throws JSONException {
        JSONObject c = visit("video_session_id", sessionId);
        if (c != null && "in_progress".equals(c.optString("status"))) c.put("status", "requested");
    }

    /** The provider ends the visit: one in progress is completed. */
    boolean complete(String sessionId) throws JSONException {
        JSONObject c = visit("video_session_id", sessionId);
        if (c == null || !"in_progress".equals(c.optString("status"))) return false;
        c.put("status", "completed");
        return true;
    }

    /** A video log entry or a stream's statistics, kept under the visit of the conference JWT. */
    JSONObject log(String list, JSONObject body) throws JSONException {
        String jwt = body.optString("jwt");
        JSONObject c = jwt.isEmpty() ? null : visit("conference_jwt", jwt);
        if (c == null) return GardafenBackend.error(401, "Unknown conference.");
        body.remove("jwt");
        if (!backend.state.has(list)) backend.state.put(list, new JSONArray());
        backend.state.getJSONArray(list).put(body.put("consultation_id", c.optInt("id")));
        return new JSONObject();
    }
}
