// Stand-in for the Matomo SDK's Tracker, recording in memory: each tracked hit becomes a Matomo
// HTTP-API query (idsite, rec, uid when a user id is set, plus the hit's own parameters such as
// action_name, e_c/e_a/e_n and dimensionN) and is queued; dispatch() moves the queued hits to the
// dispatched log and writes each to the Android log. Nothing is sent over the network.
package org.matomo.sdk;

import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Tracker {

    private static final String TAG = "MatomoTracker";

    private final Matomo matomo;
    private final String apiUrl;
    private final int siteId;
    private final String name;
    private String userId;
    private final List<String> queued = new ArrayList<>();
    private final List<String> dispatched = new ArrayList<>();

    Tracker(Matomo matomo, String apiUrl, int siteId, String name) {
        this.matomo = matomo;
        this.apiUrl = apiUrl;
        this.siteId = siteId;
        this.name = name;
    }

    public synchronized String getUserId() {
        return userId;
    }

    /** Queues one hit with the given parameters. */
    public synchronized Tracker track(Map<String, String> parameters) {
        Uri.Builder query = new Uri.Builder()
                .appendQueryParameter("idsite", Integer.toString(siteId))
                .appendQueryParameter("rec", "1");
        if (userId != null) {
            query.appendQueryParameter("uid", userId);
        }
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            if (entry.getValue() != null) {
                query.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        queued.add(query.build().getEncodedQuery());
        return this;
    }

    public synchronized void dispatch() {
        for (String hit : queued) {
            Log.d(TAG, name + " -> " + apiUrl + "?" + hit);
        }
        dispatched.addAll(queued);
        queued.clear();
    }
}
