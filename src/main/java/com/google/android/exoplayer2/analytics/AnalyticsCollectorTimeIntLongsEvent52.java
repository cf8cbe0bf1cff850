/*
 * Captures an event time, an int and two longs, then on invoke forwards them in that order with
 * the listener to AnalyticsCollector.lambda$onBytesTransferred$11.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollectorTimeIntLongsEvent52 implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final int intValue;
    public final long firstLongValue;
    public final long secondLongValue;

    /**
     * The two longs are positional: swapping firstLongValue and secondLongValue would still
     * compile but would feed the target the wrong values.
     */
    public AnalyticsCollectorTimeIntLongsEvent52(AnalyticsListener.EventTime eventTime, int intValue, long firstLongValue, long secondLongValue) {
        this.eventTime = eventTime;
        this.intValue = intValue;
        this.firstLongValue = firstLongValue;
        this.secondLongValue = secondLongValue;
    }

    /**
     * The cast throws ClassCastException if obj is not an AnalyticsListener.
     */
    @Override
    public final void invoke(Object obj) {
        AnalyticsCollector.lambda$onBytesTransferred$11(this.eventTime, this.intValue, this.firstLongValue, this.secondLongValue, (AnalyticsListener) obj);
    }
}
