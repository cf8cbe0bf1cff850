/*
 * Wraps only an event time. invoke passes that time and a null second argument to a static
 * AnalyticsCollector method, so every delivery from one instance sends the same arguments.
 */
package com.google.android.exoplayer2.analytics;

import android.support.v4.media.session.MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver$$ExternalSyntheticThrowCCEIfNotNull0;

import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollector$$ExternalSyntheticLambda15 implements ListenerSet.Event {
  /**
   * The only captured state, set once in the constructor.
   */
  public final AnalyticsListener.EventTime f$0;

  public AnalyticsCollector$$ExternalSyntheticLambda15(AnalyticsListener.EventTime time) {
    f$0 = time;
  }

  @Override
  public final void invoke(Object listener) {
    AnalyticsListener.EventTime time = f$0;
    // Throws ClassCastException for any non-null listener.
    MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver$$ExternalSyntheticThrowCCEIfNotNull0.m(listener);
    AnalyticsCollector.$r8$lambda$37n4f5noy214Hn2clVl5zNuUTuo(
        time, null);
  }
}
