/*
 * Captures an event time and one boolean flag. invoke forwards them, followed by null, to a static
 * AnalyticsCollector method.
 */
package com.google.android.exoplayer2.analytics;

import android.support.v4.media.session.MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver$$ExternalSyntheticThrowCCEIfNotNull0;

import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollector$$ExternalSyntheticLambda18 implements ListenerSet.Event {
  public final AnalyticsListener.EventTime f$0;
  /**
   * A primitive boolean copied at construction. A flag of true passed to the constructor is
   * delivered as true on every invoke.
   */
  public final boolean f$1;

  public AnalyticsCollector$$ExternalSyntheticLambda18(AnalyticsListener.EventTime time, boolean flag) {
    f$0 = time;
    f$1 = flag;
  }

  @Override
  public final void invoke(Object listener) {
    AnalyticsListener.EventTime time = f$0;
    boolean flag = f$1;
    // Throws ClassCastException for any non-null listener.
    MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver$$ExternalSyntheticThrowCCEIfNotNull0.m(listener);
    AnalyticsCollector.$r8$lambda$HeF_NW_QB3g8zMK9DgX9WpRXxCc(
        time, flag, null);
  }
}
