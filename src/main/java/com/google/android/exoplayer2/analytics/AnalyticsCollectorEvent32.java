/*
 * Holds an event time, a boolean and an int, and passes all three with the listener to
 * AnalyticsCollector.handleEvent32.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollectorEvent32 implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final boolean flag;
    public final int value;

    public AnalyticsCollectorEvent32(AnalyticsListener.EventTime eventTime, boolean flag, int value) {
        this.eventTime = eventTime;
        this.flag = flag;
        this.value = value;
    }

    @Override
    public final void invoke(Object obj) {
        // The order is flag, then value, matching the handler. Swapping them would not compile,
        // because boolean and int differ.
        AnalyticsCollector.handleEvent32(this.eventTime, this.flag, this.value, (AnalyticsListener) obj);
    }
}
