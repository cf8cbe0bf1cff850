/*
 * Holds only an event time and on invoke forwards it with the listener to
 * AnalyticsCollector.lambda$onSeekProcessed$31.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollectorTimeEvent53 implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;

    public AnalyticsCollectorTimeEvent53(AnalyticsListener.EventTime eventTime) {
        this.eventTime = eventTime;
    }

    /**
     * obj must be an AnalyticsListener, or the cast throws ClassCastException.
     */
    @Override
    public final void invoke(Object obj) {
        AnalyticsCollector.lambda$onSeekProcessed$31(this.eventTime, (AnalyticsListener) obj);
    }
}
