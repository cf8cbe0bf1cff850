/*
 * Wraps only an event time and forwards it with the given listener to
 * AnalyticsCollector.handleEvent31 on invoke.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollectorEvent31 implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;

    public AnalyticsCollectorEvent31(AnalyticsListener.EventTime eventTime) {
        this.eventTime = eventTime;
    }

    @Override
    public final void invoke(Object obj) {
        // The cast throws ClassCastException if the argument is not an AnalyticsListener.
        AnalyticsCollector.handleEvent31(this.eventTime, (AnalyticsListener) obj);
    }
}
