/*
 * Captures an event time, load information, media load data, an IOException and a boolean so they
 * can be delivered to listeners later. On invoke, all five values and the given listener go to
 * AnalyticsCollector.handleEvent26.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;

import java.io.IOException;

public final class AnalyticsCollectorEvent26 implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final LoadEventInfo loadEventInfo;
    public final MediaLoadData mediaLoadData;
    public final IOException error;
    public final boolean flag;

    public AnalyticsCollectorEvent26(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean flag) {
        this.eventTime = eventTime;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
        this.error = error;
        this.flag = flag;
    }

    @Override
    public final void invoke(Object obj) {
        // The cast throws ClassCastException if the argument is not an AnalyticsListener. The
        // constructor checks nothing, so null fields reach the handler as they are.
        AnalyticsCollector.handleEvent26(this.eventTime, this.loadEventInfo, this.mediaLoadData, this.error, this.flag, (AnalyticsListener) obj);
    }
}
