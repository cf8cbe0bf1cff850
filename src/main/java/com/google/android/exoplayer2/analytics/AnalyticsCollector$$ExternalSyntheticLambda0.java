/*
 * Packages a single event time as a ListenerSet.Event so it can be built now and delivered later.
 * When invoke runs, it reads the stored time back and passes it, with null as the second argument,
 * to a static AnalyticsCollector method.
 */
package com.google.android.exoplayer2.analytics;

import android.support.v4.media.session.MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver$$ExternalSyntheticThrowCCEIfNotNull0;

import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollector$$ExternalSyntheticLambda0 implements ListenerSet.Event {
  /**
   * Assigned once in the constructor and final, so every call to invoke sees the same event time.
   */
  public final AnalyticsListener.EventTime f$0;

  public AnalyticsCollector$$ExternalSyntheticLambda0(AnalyticsListener.EventTime time) {
    f$0 = time;
  }

  @Override
  public final void invoke(Object listener) {
    AnalyticsListener.EventTime time = f$0;
    // Throws ClassCastException for any non-null listener.
    MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver$$ExternalSyntheticThrowCCEIfNotNull0.m(listener);
    AnalyticsCollector.$r8$lambda$Qp7tq4Y3DVw8NEygSyk1qSRcdLM(
        time, null);
  }
}
