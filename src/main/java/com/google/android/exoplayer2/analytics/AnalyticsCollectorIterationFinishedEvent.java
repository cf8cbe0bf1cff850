/*
 * A stateless callback that forwards a listener and its collected flags to
 * AnalyticsCollector.lambda$new$35.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.util.MutableFlags;

public final class AnalyticsCollectorIterationFinishedEvent implements ListenerSet.IterationFinishedEvent {
    /**
     * It has no fields, so one instance can be reused; the flags must be an
     * AnalyticsListener.Events or the cast fails.
     */
    @Override
    public final void invoke(Object obj, MutableFlags mutableFlags) {
        AnalyticsCollector.lambda$new$35((AnalyticsListener) obj, (AnalyticsListener.Events) mutableFlags);
    }
}
