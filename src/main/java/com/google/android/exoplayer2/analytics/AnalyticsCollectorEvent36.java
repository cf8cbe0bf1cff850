/*
 * Holds an event time, a String and a long, and hands them with the listener to
 * AnalyticsCollector.handleEvent36 on invoke.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollectorEvent36 implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final String text;
    public final long value;

    public AnalyticsCollectorEvent36(AnalyticsListener.EventTime eventTime, String text, long value) {
        this.eventTime = eventTime;
        this.text = text;
        this.value = value;
    }

    @Override
    public final void invoke(Object obj) {
        // The text and value reach the handler exactly as stored; a null text is not rejected
        // here. The cast fails for a non-AnalyticsListener argument.
        AnalyticsCollector.handleEvent36(this.eventTime, this.text, this.value, (AnalyticsListener) obj);
    }
}
