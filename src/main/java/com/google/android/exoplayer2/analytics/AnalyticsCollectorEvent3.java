/*
 * Holds an event time and a float, and forwards both to AnalyticsCollector.handleEvent3 with each
 * listener it is invoked on.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollectorEvent3 implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final float value;

    public AnalyticsCollectorEvent3(AnalyticsListener.EventTime eventTime, float value) {
        this.eventTime = eventTime;
        this.value = value;
    }

    @Override
    public final void invoke(Object obj) {
        // The float is passed unchanged, including NaN or infinity. An argument that is not an
        // AnalyticsListener throws ClassCastException.
        AnalyticsCollector.handleEvent3(this.eventTime, this.value, (AnalyticsListener) obj);
    }
}
