/*
 * Pairs an event time with an exception when the event is created. On each invoke it passes both,
 * followed by null, to a static AnalyticsCollector method, in the order time then error.
 */
package com.google.android.exoplayer2.analytics;

import android.support.v4.media.session.MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver$$ExternalSyntheticThrowCCEIfNotNull0;

import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollector$$ExternalSyntheticLambda10 implements ListenerSet.Event {
  public final AnalyticsListener.EventTime f$0;
  /**
   * Stored by reference exactly as given; the constructor does no null check, so a null error is
   * forwarded as null.
   */
  public final Exception f$1;

  public AnalyticsCollector$$ExternalSyntheticLambda10(AnalyticsListener.EventTime time, Exception error) {
    f$0 = time;
    f$1 = error;
  }

  @Override
  public final void invoke(Object listener) {
    AnalyticsListener.EventTime time = f$0;
    Exception error = f$1;
    // Throws ClassCastException for any non-null listener.
    MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver$$ExternalSyntheticThrowCCEIfNotNull0.m(listener);
    AnalyticsCollector.$r8$lambda$DzoueqGjHg04pbrMCO_y2_7Csl0(
        time, error, null);
  }
}
