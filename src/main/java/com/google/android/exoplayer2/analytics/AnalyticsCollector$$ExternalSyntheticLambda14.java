/*
 * Keeps an event time together with an int index. invoke forwards the pair, with a trailing null,
 * to a static AnalyticsCollector method.
 */
package com.google.android.exoplayer2.analytics;

import android.support.v4.media.session.MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver$$ExternalSyntheticThrowCCEIfNotNull0;

import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollector$$ExternalSyntheticLambda14 implements ListenerSet.Event {
  public final AnalyticsListener.EventTime f$0;
  /**
   * Copied by value when the event is built. An index of 0 given at construction is still 0 when
   * invoke runs, even if the caller's variable changes later.
   */
  public final int f$1;

  public AnalyticsCollector$$ExternalSyntheticLambda14(AnalyticsListener.EventTime time, int index) {
    f$0 = time;
    f$1 = index;
  }

  @Override
  public final void invoke(Object listener) {
    AnalyticsListener.EventTime time = f$0;
    int index = f$1;
    // Throws ClassCastException for any non-null listener.
    MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver$$ExternalSyntheticThrowCCEIfNotNull0.m(listener);
    AnalyticsCollector.$r8$lambda$rpo56goJPss_UmJfgDCHYckBXXY(
        time, index, null);
  }
}
