/*
 * Carries an event time and PlaybackParameters, and delivers both with each listener to
 * AnalyticsCollector.handleEvent33 when invoked.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollectorEvent33 implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final PlaybackParameters playbackParameters;

    public AnalyticsCollectorEvent33(AnalyticsListener.EventTime eventTime, PlaybackParameters playbackParameters) {
        this.eventTime = eventTime;
        this.playbackParameters = playbackParameters;
    }

    @Override
    public final void invoke(Object obj) {
        // Each listener gets the same PlaybackParameters reference. The constructor does no null
        // check, so a null value reaches the handler unchanged.
        AnalyticsCollector.handleEvent33(this.eventTime, this.playbackParameters, (AnalyticsListener) obj);
    }
}
