/*
 * Stores an event time and an int state. invoke forwards the pair, followed by null, to a static
 * AnalyticsCollector method.
 */
package com.google.android.exoplayer2.analytics;

import android.support.v4.media.session.MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver$$ExternalSyntheticThrowCCEIfNotNull0;

import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollector$$ExternalSyntheticLambda25 implements ListenerSet.Event {
  public final AnalyticsListener.EventTime f$0;
  /**
   * Captured by value when the event is built. A state of 3 given to the constructor reaches the
   * callee as 3, whatever happens before invoke runs.
   */
  public final int f$1;

  public AnalyticsCollector$$ExternalSyntheticLambda25(AnalyticsListener.EventTime time, int state) {
    f$0 = time;
    f$1 = state;
  }

  @Override
  public final void invoke(Object listener) {
    AnalyticsListener.EventTime time = f$0;
    int state = f$1;
    // Throws ClassCastException for any non-null listener.
    MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver$$ExternalSyntheticThrowCCEIfNotNull0.m(listener);
    AnalyticsCollector.$r8$lambda$TBQvfQIC90HVVETo6NtwIJwcB4c(
        time, state, null);
  }
}
