/*
 * Carries an event time and an ExoPlaybackException, and delivers both with each listener to
 * AnalyticsCollector.handleEvent38. The exception is only passed along, never thrown here.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollectorEvent38 implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final ExoPlaybackException error;

    public AnalyticsCollectorEvent38(AnalyticsListener.EventTime eventTime, ExoPlaybackException error) {
        this.eventTime = eventTime;
        this.error = error;
    }

    @Override
    public final void invoke(Object obj) {
        // The cast throws ClassCastException for objects that are not AnalyticsListener.
        AnalyticsCollector.handleEvent38(this.eventTime, this.error, (AnalyticsListener) obj);
    }
}
