/*
 * Stores an event time and a long position in milliseconds. invoke replays the two, followed by
 * null, to a static AnalyticsCollector method.
 */
package com.google.android.exoplayer2.analytics;

import android.support.v4.media.session.MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver$$ExternalSyntheticThrowCCEIfNotNull0;

import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollector$$ExternalSyntheticLambda13 implements ListenerSet.Event {
  public final AnalyticsListener.EventTime f$0;
  /**
   * Kept as a primitive long, so the position is fixed at construction. A value such as 3000
   * reaches the callee as 3000 however late invoke runs.
   */
  public final long f$1;

  public AnalyticsCollector$$ExternalSyntheticLambda13(AnalyticsListener.EventTime time, long positionMs) {
    f$0 = time;
    f$1 = positionMs;
  }

  @Override
  public final void invoke(Object listener) {
    AnalyticsListener.EventTime time = f$0;
    long positionMs = f$1;
    // Throws ClassCastException for any non-null listener.
    MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver$$ExternalSyntheticThrowCCEIfNotNull0.m(listener);
    AnalyticsCollector.$r8$lambda$oxXJGYc_q3XwOG_hC1c9neRne44(
        time, positionMs, null);
  }
}
