/*
 * Holds only an event time and on invoke forwards it with the listener to
 * AnalyticsCollector.lambda$onLoadingChanged$20.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollectorTimeEvent50 implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;

    public AnalyticsCollectorTimeEvent50(AnalyticsListener.EventTime eventTime) {
        this.eventTime = eventTime;
    }

    /**
     * Fails with ClassCastException if obj is not an AnalyticsListener.
     */
    @Override
    public final void invoke(Object obj) {
        AnalyticsCollector.lambda$onLoadingChanged$20(this.eventTime, (AnalyticsListener) obj);
    }
}
