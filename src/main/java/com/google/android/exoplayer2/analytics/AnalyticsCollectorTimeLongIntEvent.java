/*
 * Holds an event time, a long and an int, and on invoke passes them with the listener to
 * AnalyticsCollector.lambda$onVideoDecoderInitialized$2.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollectorTimeLongIntEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final long longValue;
    public final int intValue;

    /**
     * The order here is long then int, the reverse of the int-then-longs events, and the call in
     * invoke keeps that same order.
     */
    public AnalyticsCollectorTimeLongIntEvent(AnalyticsListener.EventTime eventTime, long longValue, int intValue) {
        this.eventTime = eventTime;
        this.longValue = longValue;
        this.intValue = intValue;
    }

    @Override
    public final void invoke(Object obj) {
        AnalyticsCollector.lambda$onVideoDecoderInitialized$2(this.eventTime, this.longValue, this.intValue, (AnalyticsListener) obj);
    }
}
