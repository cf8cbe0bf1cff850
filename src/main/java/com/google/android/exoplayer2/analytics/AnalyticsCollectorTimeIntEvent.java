/*
 * Pairs an event time with an int and on invoke passes both, plus the listener, to
 * AnalyticsCollector.lambda$onAudioEnabled$0.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollectorTimeIntEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final int value;

    public AnalyticsCollectorTimeIntEvent(AnalyticsListener.EventTime eventTime, int value) {
        this.eventTime = eventTime;
        this.value = value;
    }

    /**
     * The int goes through exactly as stored, since no range check is made here.
     */
    @Override
    public final void invoke(Object obj) {
        AnalyticsCollector.lambda$onAudioEnabled$0(this.eventTime, this.value, (AnalyticsListener) obj);
    }
}
