/*
 * Stores an event time and a boolean, and on invoke passes both with the given listener to
 * AnalyticsCollector.handleEvent28.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollectorEvent28 implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final boolean flag;

    public AnalyticsCollectorEvent28(AnalyticsListener.EventTime eventTime, boolean flag) {
        this.eventTime = eventTime;
        this.flag = flag;
    }

    @Override
    public final void invoke(Object obj) {
        // A non-AnalyticsListener argument makes the cast throw ClassCastException before the
        // handler runs.
        AnalyticsCollector.handleEvent28(this.eventTime, this.flag, (AnalyticsListener) obj);
    }
}
