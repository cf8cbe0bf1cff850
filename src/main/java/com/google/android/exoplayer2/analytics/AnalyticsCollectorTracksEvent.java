/*
 * Holds an event time, a TrackGroupArray and a TrackSelectionArray, and on invoke forwards all
 * three plus the listener to AnalyticsCollector.lambda$onTracksInfoChanged$14.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollectorTracksEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final TrackGroupArray trackGroupArray;
    public final TrackSelectionArray trackSelectionArray;

    /**
     * Stores both arrays by reference without checking for null or copying them, so the target
     * sees whatever these objects hold at the time of invoke.
     */
    public AnalyticsCollectorTracksEvent(AnalyticsListener.EventTime eventTime, TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray) {
        this.eventTime = eventTime;
        this.trackGroupArray = trackGroupArray;
        this.trackSelectionArray = trackSelectionArray;
    }

    /**
     * The cast throws ClassCastException if obj is not an AnalyticsListener.
     */
    @Override
    public final void invoke(Object obj) {
        AnalyticsCollector.lambda$onTracksInfoChanged$14(this.eventTime, this.trackGroupArray, this.trackSelectionArray, (AnalyticsListener) obj);
    }
}
