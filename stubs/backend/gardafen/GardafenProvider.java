// Stand-in for the provider's side of a video visit, played like chat's ChatAgent: a second
// participant in the visit's video session (through the OpenTok stand-in, stubs/com/opentok/android),
// in the same process as the app. It joins the session the telehealth stand-in handed out for the
// visit and publishes its camera (the visit is then in progress), leaves (the visit is requested again),
// and can complete the visit.
package backend.gardafen;

import android.content.Context;

import com.opentok.android.OpentokError;
import com.opentok.android.Publisher;
import com.opentok.android.Session;
import com.opentok.android.Stream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GardafenProvider {
    private final GardafenBackend backend;
    private final Context context;
    private final String sessionId;
    private final Session session;

    /** The provider of the visit with that id. */
    public GardafenProvider(GardafenBackend backend, Context context, int consultId) throws JSONException {
        this.backend = backend;
        this.context = context;
        String id = null;
        synchronized (backend) {
            JSONArray all = backend.state.getJSONArray("consults");
            for (int i = 0; i < all.length(); i++) {
                JSONObject c = all.getJSONObject(i);
                if (c.optInt("id") == consultId) id = c.optString("video_session_id", null);
            }
        }
        if (id == null) throw new IllegalArgumentException("no video visit " + consultId);
        sessionId = id;
        session = new Session.Builder(context, backend.state.optString("video_api_key"), sessionId).build();
    }

    /** Joins the visit's session and publishes once connected; the visit is in progress. */
    public boolean join() throws JSONException {
        synchronized (backend) {
            if (!backend.visits.providerJoined(sessionId)) return false;
        }
        session.setSessionListener(new Session.SessionListener() {
            @Override
            public void onConnected(Session s) {
                s.publish(new Publisher.Builder(context).build());
            }

            @Override
            public void onDisconnected(Session s) {
            }

            @Override
            public void onStreamReceived(Session s, Stream stream) {
            }

            @Override
            public void onStreamDropped(Session s, Stream stream) {
            }

            @Override
            public void onError(Session s, OpentokError error) {
            }
        });
        session.connect("provider-token");
        return true;
    }

    /** Leaves the session: the stream and the connection drop for the member, who waits for a provider again. */
    public void leave() throws JSONException {
        session.disconnect();
        synchronized (backend) {
            backend.visits.providerLeft(sessionId);
        }
    }

    /** Completes the visit in progress in the stand-in's state. */
    public boolean complete() throws JSONException {
        synchronized (backend) {
            return backend.visits.complete(sessionId);
        }
    }
}
