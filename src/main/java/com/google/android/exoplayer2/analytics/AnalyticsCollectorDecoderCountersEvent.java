/*
 * Captures an event time and a DecoderCounters when constructed, and on invoke passes both with
 * the listener to AnalyticsCollector.lambda$onAudioDisabled$6.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollectorDecoderCountersEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final DecoderCounters decoderCounters;

    public AnalyticsCollectorDecoderCountersEvent(AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {
        this.eventTime = eventTime;
        this.decoderCounters = decoderCounters;
    }

    /**
     * The fields are final, so every listener this one object is invoked with receives the same
     * two values.
     */
    @Override
    public final void invoke(Object obj) {
        AnalyticsCollector.lambda$onAudioDisabled$6(this.eventTime, this.decoderCounters, (AnalyticsListener) obj);
    }
}
