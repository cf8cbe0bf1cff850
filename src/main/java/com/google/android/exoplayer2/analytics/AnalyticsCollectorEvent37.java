/*
 * Stores an event time, a String and a long, and forwards them with each listener to
 * AnalyticsCollector.handleEvent37 when invoked.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollectorEvent37 implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final String text;
    public final long value;

    public AnalyticsCollectorEvent37(AnalyticsListener.EventTime eventTime, String text, long value) {
        this.eventTime = eventTime;
        this.text = text;
        this.value = value;
    }

    @Override
    public final void invoke(Object obj) {
        // Nothing is validated before the call, so a null text passes through. The cast throws
        // ClassCastException for other argument types.
        AnalyticsCollector.handleEvent37(this.eventTime, this.text, this.value, (AnalyticsListener) obj);
    }
}
