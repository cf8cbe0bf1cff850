/*
 * Pairs an event time with an Exception and forwards both, along with the listener given to
 * invoke, to AnalyticsCollector.lambda$onDrmSessionManagerError$23.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollectorExceptionEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final Exception exception;

    public AnalyticsCollectorExceptionEvent(AnalyticsListener.EventTime eventTime, Exception exception) {
        this.eventTime = eventTime;
        this.exception = exception;
    }

    /**
     * obj must be an AnalyticsListener, or the cast throws ClassCastException before the call is
     * made.
     */
    @Override
    public final void invoke(Object obj) {
        AnalyticsCollector.lambda$onDrmSessionManagerError$23(this.eventTime, this.exception, (AnalyticsListener) obj);
    }
}
