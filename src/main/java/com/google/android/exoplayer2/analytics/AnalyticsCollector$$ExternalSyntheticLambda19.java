/*
 * Stores an event time and a DecoderCounters object. invoke passes both, then null, to a static
 * AnalyticsCollector method distinct from the ones the other counters-holding events call.
 */
package com.google.android.exoplayer2.analytics;

import android.support.v4.media.session.MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver$$ExternalSyntheticThrowCCEIfNotNull0;

import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollector$$ExternalSyntheticLambda19 implements ListenerSet.Event {
  public final AnalyticsListener.EventTime f$0;
  /**
   * Held by reference, so the callee sees that counters object's fields as they are when invoke
   * runs, not as they were at construction.
   */
  public final DecoderCounters f$1;

  public AnalyticsCollector$$ExternalSyntheticLambda19(AnalyticsListener.EventTime time, DecoderCounters counters) {
    f$0 = time;
    f$1 = counters;
  }

  @Override
  public final void invoke(Object listener) {
    AnalyticsListener.EventTime time = f$0;
    DecoderCounters counters = f$1;
    // Throws ClassCastException for any non-null listener.
    MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver$$ExternalSyntheticThrowCCEIfNotNull0.m(listener);
    AnalyticsCollector.$r8$lambda$hy1ES0hKpZho22BoInjr5JVXxx0(
        time, counters, null);
  }
}
