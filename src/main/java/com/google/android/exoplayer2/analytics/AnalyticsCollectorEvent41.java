/*
 * Holds an event time, three ints and a float, and on invoke passes them with the listener to
 * AnalyticsCollector.handleEvent41 in field order.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollectorEvent41 implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final int first;
    public final int second;
    public final int third;
    public final float value;

    public AnalyticsCollectorEvent41(AnalyticsListener.EventTime eventTime, int first, int second, int third, float value) {
        this.eventTime = eventTime;
        this.first = first;
        this.second = second;
        this.third = third;
        this.value = value;
    }

    @Override
    public final void invoke(Object obj) {
        // The three ints share a type, so the compiler cannot catch a reordering of first, second
        // and third. Keep this order matched to the handler's parameters.
        AnalyticsCollector.handleEvent41(this.eventTime, this.first, this.second, this.third, this.value, (AnalyticsListener) obj);
    }
}
