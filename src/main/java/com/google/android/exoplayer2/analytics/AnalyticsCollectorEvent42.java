/*
 * Carries an event time, a MediaItem and an int, and hands all three with each listener to
 * AnalyticsCollector.handleEvent42 when invoked.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollectorEvent42 implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final MediaItem mediaItem;
    public final int value;

    public AnalyticsCollectorEvent42(AnalyticsListener.EventTime eventTime, MediaItem mediaItem, int value) {
        this.eventTime = eventTime;
        this.mediaItem = mediaItem;
        this.value = value;
    }

    @Override
    public final void invoke(Object obj) {
        // The MediaItem reference is passed as stored and may be null, since the constructor
        // checks nothing. The cast throws ClassCastException for other types.
        AnalyticsCollector.handleEvent42(this.eventTime, this.mediaItem, this.value, (AnalyticsListener) obj);
    }
}
