/*
 * Records an event time, a boolean flag and an int reason. invoke forwards the three, in that
 * order and followed by null, to a static AnalyticsCollector method.
 */
package com.google.android.exoplayer2.analytics;

import android.support.v4.media.session.MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver$$ExternalSyntheticThrowCCEIfNotNull0;

import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollector$$ExternalSyntheticLambda23 implements ListenerSet.Event {
  public final AnalyticsListener.EventTime f$0;
  public final boolean f$1;
  public final int f$2;

  /**
   * Values map directly onto the fields. For example, (t, true, 1) is later delivered as (t, true,
   * 1, null).
   */
  public AnalyticsCollector$$ExternalSyntheticLambda23(AnalyticsListener.EventTime time, boolean flag, int reason) {
    f$0 = time;
    f$1 = flag;
    f$2 = reason;
  }

  @Override
  public final void invoke(Object listener) {
    AnalyticsListener.EventTime time = f$0;
    boolean flag = f$1;
    int reason = f$2;
    // Throws ClassCastException for any non-null listener.
    MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver$$ExternalSyntheticThrowCCEIfNotNull0.m(listener);
    AnalyticsCollector.$r8$lambda$RylKj7wJKfN8UgvHDnIyDQh_ctk(
        time, flag, reason, null);
  }
}
