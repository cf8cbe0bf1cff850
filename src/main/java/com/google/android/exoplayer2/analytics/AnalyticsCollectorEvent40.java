/*
 * Stores an event time and an int, and passes both with the given listener to
 * AnalyticsCollector.handleEvent40 on invoke.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollectorEvent40 implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final int value;

    public AnalyticsCollectorEvent40(AnalyticsListener.EventTime eventTime, int value) {
        this.eventTime = eventTime;
        this.value = value;
    }

    @Override
    public final void invoke(Object obj) {
        // The cast throws ClassCastException if the argument is not an AnalyticsListener.
        AnalyticsCollector.handleEvent40(this.eventTime, this.value, (AnalyticsListener) obj);
    }
}
