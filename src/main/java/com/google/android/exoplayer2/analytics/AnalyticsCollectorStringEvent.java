/*
 * Carries an event time and a String, and on invoke hands both with the listener to
 * AnalyticsCollector.lambda$onAudioDecoderInitialized$3.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollectorStringEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final String str;

    public AnalyticsCollectorStringEvent(AnalyticsListener.EventTime eventTime, String str) {
        this.eventTime = eventTime;
        this.str = str;
    }

    /**
     * The string is passed on unchanged, including when it is null.
     */
    @Override
    public final void invoke(Object obj) {
        AnalyticsCollector.lambda$onAudioDecoderInitialized$3(this.eventTime, this.str, (AnalyticsListener) obj);
    }
}
