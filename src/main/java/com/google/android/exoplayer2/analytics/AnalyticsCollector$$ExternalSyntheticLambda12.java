/*
 * Records an event time, an int index and a long position in milliseconds. invoke passes them, in
 * that order and followed by null, to a static AnalyticsCollector method.
 */
package com.google.android.exoplayer2.analytics;

import android.support.v4.media.session.MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver$$ExternalSyntheticThrowCCEIfNotNull0;

import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollector$$ExternalSyntheticLambda12 implements ListenerSet.Event {
  public final AnalyticsListener.EventTime f$0;
  public final int f$1;
  public final long f$2;

  /**
   * Parameters map straight onto the fields in order. For example, constructing with (t, 2, 1500L)
   * makes invoke call the static method with (t, 2, 1500L, null).
   */
  public AnalyticsCollector$$ExternalSyntheticLambda12(AnalyticsListener.EventTime time, int index, long positionMs) {
    f$0 = time;
    f$1 = index;
    f$2 = positionMs;
  }

  @Override
  public final void invoke(Object listener) {
    AnalyticsListener.EventTime time = f$0;
    int index = f$1;
    long positionMs = f$2;
    // Throws ClassCastException for any non-null listener.
    MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver$$ExternalSyntheticThrowCCEIfNotNull0.m(listener);
    AnalyticsCollector.$r8$lambda$a8WR_6FMuhssulKbyolrKhzNXZg(
        time, index, positionMs, null);
  }
}
