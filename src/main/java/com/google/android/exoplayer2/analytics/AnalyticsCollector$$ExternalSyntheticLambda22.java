/*
 * Keeps an event time and a raw List. invoke hands both, followed by null, to a static
 * AnalyticsCollector method.
 */
package com.google.android.exoplayer2.analytics;

import android.support.v4.media.session.MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver$$ExternalSyntheticThrowCCEIfNotNull0;

import com.google.android.exoplayer2.util.ListenerSet;

import java.util.List;

public final class AnalyticsCollector$$ExternalSyntheticLambda22 implements ListenerSet.Event {
  public final AnalyticsListener.EventTime f$0;
  /**
   * Raw List stored by reference, not copied. Elements added to or removed from that list after
   * construction are visible to the callee, and an empty list is forwarded as empty.
   */
  public final List f$1;

  public AnalyticsCollector$$ExternalSyntheticLambda22(AnalyticsListener.EventTime time, List cues) {
    f$0 = time;
    f$1 = cues;
  }

  @Override
  public final void invoke(Object listener) {
    AnalyticsListener.EventTime time = f$0;
    List cues = f$1;
    // Throws ClassCastException for any non-null listener.
    MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver$$ExternalSyntheticThrowCCEIfNotNull0.m(listener);
    AnalyticsCollector.$r8$lambda$f03bw4Trgu__jMFeoSMBTQMaYDk(
        time, cues, null);
  }
}
