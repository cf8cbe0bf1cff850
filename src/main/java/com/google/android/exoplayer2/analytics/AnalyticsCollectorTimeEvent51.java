/*
 * Holds only an event time and on invoke forwards it with the listener to
 * AnalyticsCollector.lambda$onPositionDiscontinuity$25.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollectorTimeEvent51 implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;

    public AnalyticsCollectorTimeEvent51(AnalyticsListener.EventTime eventTime) {
        this.eventTime = eventTime;
    }

    /**
     * The cast to AnalyticsListener fails with ClassCastException for any other type.
     */
    @Override
    public final void invoke(Object obj) {
        AnalyticsCollector.lambda$onPositionDiscontinuity$25(this.eventTime, (AnalyticsListener) obj);
    }
}
