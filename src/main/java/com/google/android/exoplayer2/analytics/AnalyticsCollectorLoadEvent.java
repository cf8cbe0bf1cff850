/*
 * Holds an event time, a LoadEventInfo and a MediaLoadData, and on invoke passes all three plus
 * the listener to AnalyticsCollector.lambda$onLoadStarted$15.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollectorLoadEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final LoadEventInfo loadEventInfo;
    public final MediaLoadData mediaLoadData;

    /**
     * Keeps the references exactly as passed, with no null checks and no copies.
     */
    public AnalyticsCollectorLoadEvent(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        this.eventTime = eventTime;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
    }

    /**
     * The listener cast throws ClassCastException if obj is any other type.
     */
    @Override
    public final void invoke(Object obj) {
        AnalyticsCollector.lambda$onLoadStarted$15(this.eventTime, this.loadEventInfo, this.mediaLoadData, (AnalyticsListener) obj);
    }
}
