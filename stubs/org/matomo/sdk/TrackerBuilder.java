// Stand-in for the Matomo SDK's TrackerBuilder: the tracking endpoint URL (which must be a valid
// URL, else RuntimeException), the site id and the tracker's name; build() makes the Tracker.
package org.matomo.sdk;

import java.net.MalformedURLException;
import java.net.URL;

public class TrackerBuilder {

    private final String apiUrl;
    private final int siteId;
    private final String trackerName;

    public TrackerBuilder(String apiUrl, int siteId, String trackerName) {
        try {
            new URL(apiUrl);
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        }
        this.apiUrl = apiUrl;
        this.siteId = siteId;
        this.trackerName = trackerName;
    }

    public Tracker build(Matomo matomo) {
        return new Tracker(matomo, apiUrl, siteId, trackerName);
    }
}
