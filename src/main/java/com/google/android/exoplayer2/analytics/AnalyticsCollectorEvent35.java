/*
 * Carries an event time, a Format and a DecoderReuseEvaluation, and on invoke passes all three
 * with the listener to AnalyticsCollector.handleEvent35. Both object fields are references stored
 * as given at construction.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollectorEvent35 implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final Format format;
    public final DecoderReuseEvaluation decoderReuseEvaluation;

    public AnalyticsCollectorEvent35(AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
        this.eventTime = eventTime;
        this.format = format;
        this.decoderReuseEvaluation = decoderReuseEvaluation;
    }

    @Override
    public final void invoke(Object obj) {
        // No null checks run here, so a null Format or evaluation reaches the handler as it is.
        // The cast throws ClassCastException for other argument types.
        AnalyticsCollector.handleEvent35(this.eventTime, this.format, this.decoderReuseEvaluation, (AnalyticsListener) obj);
    }
}
