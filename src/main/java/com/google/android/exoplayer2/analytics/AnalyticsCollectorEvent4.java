/*
 * Holds an event time and two ints, and forwards them with the listener to
 * AnalyticsCollector.handleEvent4 in the order first, second.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollectorEvent4 implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final int first;
    public final int second;

    public AnalyticsCollectorEvent4(AnalyticsListener.EventTime eventTime, int first, int second) {
        this.eventTime = eventTime;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void invoke(Object obj) {
        // Both ints share a type, so swapping first and second would still compile but give the
        // handler the wrong values.
        AnalyticsCollector.handleEvent4(this.eventTime, this.first, this.second, (AnalyticsListener) obj);
    }
}
