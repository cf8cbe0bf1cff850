/*
 * Holds an event time and MediaLoadData, and on invoke calls AnalyticsCollector.handleEvent39 with
 * both and the given listener.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollectorEvent39 implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final MediaLoadData mediaLoadData;

    public AnalyticsCollectorEvent39(AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData) {
        this.eventTime = eventTime;
        this.mediaLoadData = mediaLoadData;
    }

    @Override
    public final void invoke(Object obj) {
        // One MediaLoadData instance is shared by every listener this event is invoked on. The
        // cast throws ClassCastException for other types.
        AnalyticsCollector.handleEvent39(this.eventTime, this.mediaLoadData, (AnalyticsListener) obj);
    }
}
