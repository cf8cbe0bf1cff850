/*
 * Captures an event time and a DecoderCounters object at construction. invoke forwards the two, in
 * that order and followed by null, to a static AnalyticsCollector method.
 */
package com.google.android.exoplayer2.analytics;

import android.support.v4.media.session.MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver$$ExternalSyntheticThrowCCEIfNotNull0;

import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollector$$ExternalSyntheticLambda11 implements ListenerSet.Event {
  public final AnalyticsListener.EventTime f$0;
  /**
   * Held by reference rather than copied, so any changes made to that counters object before
   * invoke runs are what the called method receives.
   */
  public final DecoderCounters f$1;

  public AnalyticsCollector$$ExternalSyntheticLambda11(AnalyticsListener.EventTime time, DecoderCounters counters) {
    f$0 = time;
    f$1 = counters;
  }

  @Override
  public final void invoke(Object listener) {
    AnalyticsListener.EventTime time = f$0;
    DecoderCounters counters = f$1;
    // Throws ClassCastException for any non-null listener.
    MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver$$ExternalSyntheticThrowCCEIfNotNull0.m(listener);
    AnalyticsCollector.$r8$lambda$jjdhVXir4byZ9fQDG4JHm2ZMD1k(
        time, counters, null);
  }
}
