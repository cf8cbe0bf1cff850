/*
 * Stores an event time and MediaLoadData and, on each invoke, calls
 * AnalyticsCollector.handleEvent30 with them and the listener.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollectorEvent30 implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final MediaLoadData mediaLoadData;

    public AnalyticsCollectorEvent30(AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData) {
        this.eventTime = eventTime;
        this.mediaLoadData = mediaLoadData;
    }

    @Override
    public final void invoke(Object obj) {
        // Every listener gets the same MediaLoadData reference, because the event keeps one
        // instance. The cast throws ClassCastException for other types.
        AnalyticsCollector.handleEvent30(this.eventTime, this.mediaLoadData, (AnalyticsListener) obj);
    }
}
