/*
 * Holds one event time and replays it through invoke, which hands the time and a trailing null to
 * a static AnalyticsCollector method. No other state is kept, so the same instance can be invoked
 * more than once with identical arguments.
 */
package com.google.android.exoplayer2.analytics;

import android.support.v4.media.session.MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver$$ExternalSyntheticThrowCCEIfNotNull0;

import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollector$$ExternalSyntheticLambda1 implements ListenerSet.Event {
  /**
   * Final and set only by the constructor, so it cannot change between deliveries.
   */
  public final AnalyticsListener.EventTime f$0;

  public AnalyticsCollector$$ExternalSyntheticLambda1(AnalyticsListener.EventTime time) {
    f$0 = time;
  }

  @Override
  public final void invoke(Object listener) {
    AnalyticsListener.EventTime time = f$0;
    // Throws ClassCastException for any non-null listener.
    MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver$$ExternalSyntheticThrowCCEIfNotNull0.m(listener);
    AnalyticsCollector.$r8$lambda$63ml5Xq_fi3sPHSjXFHD8bZHRdY(
        time, null);
  }
}
