/*
 * Binds an event time and a boolean so that invoke forwards both, together with the listener, to
 * AnalyticsCollector.lambda$onIsLoadingChanged$19.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollectorBooleanEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final boolean flag;

    public AnalyticsCollectorBooleanEvent(AnalyticsListener.EventTime eventTime, boolean flag) {
        this.eventTime = eventTime;
        this.flag = flag;
    }

    /**
     * The cast throws ClassCastException if obj is not an AnalyticsListener.
     */
    @Override
    public final void invoke(Object obj) {
        AnalyticsCollector.lambda$onIsLoadingChanged$19(this.eventTime, this.flag, (AnalyticsListener) obj);
    }
}
