/*
 * Holds an event time and a Surface reference, then passes both with the given listener to
 * AnalyticsCollector.handleEvent29 when invoked.
 */
package com.google.android.exoplayer2.analytics;

import android.view.Surface;

import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollectorEvent29 implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final Surface surface;

    public AnalyticsCollectorEvent29(AnalyticsListener.EventTime eventTime, Surface surface) {
        this.eventTime = eventTime;
        this.surface = surface;
    }

    @Override
    public final void invoke(Object obj) {
        // The Surface passed is the reference stored at construction, not a copy. The cast throws
        // ClassCastException for objects that are not AnalyticsListener.
        AnalyticsCollector.handleEvent29(this.eventTime, this.surface, (AnalyticsListener) obj);
    }
}
