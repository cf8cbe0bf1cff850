/*
 * Pairs an event time with a String value. invoke forwards both, plus null, to a static
 * AnalyticsCollector method.
 */
package com.google.android.exoplayer2.analytics;

import android.support.v4.media.session.MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver$$ExternalSyntheticThrowCCEIfNotNull0;

import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollector$$ExternalSyntheticLambda21 implements ListenerSet.Event {
  public final AnalyticsListener.EventTime f$0;
  /**
   * Strings are immutable, so the value passed in is exactly what invoke delivers, however long
   * the event waits before being invoked.
   */
  public final String f$1;

  public AnalyticsCollector$$ExternalSyntheticLambda21(AnalyticsListener.EventTime time, String s) {
    f$0 = time;
    f$1 = s;
  }

  @Override
  public final void invoke(Object listener) {
    AnalyticsListener.EventTime time = f$0;
    String s = f$1;
    // Throws ClassCastException for any non-null listener.
    MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver$$ExternalSyntheticThrowCCEIfNotNull0.m(listener);
    AnalyticsCollector.$r8$lambda$u40Exkysne71pxG_754oVT4sBzo(
        time, s, null);
  }
}
