/*
 * Keeps an event time and a Metadata object, and forwards both, followed by null, to a static
 * AnalyticsCollector method each time invoke runs.
 */
package com.google.android.exoplayer2.analytics;

import android.support.v4.media.session.MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver$$ExternalSyntheticThrowCCEIfNotNull0;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollector$$ExternalSyntheticLambda2 implements ListenerSet.Event {
  public final AnalyticsListener.EventTime f$0;
  /**
   * Stored by reference without a copy or null check, so whatever Metadata reference the
   * constructor received is what invoke forwards.
   */
  public final Metadata f$1;

  public AnalyticsCollector$$ExternalSyntheticLambda2(AnalyticsListener.EventTime time, Metadata metadata) {
    f$0 = time;
    f$1 = metadata;
  }

  @Override
  public final void invoke(Object listener) {
    AnalyticsListener.EventTime time = f$0;
    Metadata metadata = f$1;
    // Throws ClassCastException for any non-null listener.
    MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver$$ExternalSyntheticThrowCCEIfNotNull0.m(listener);
    AnalyticsCollector.$r8$lambda$kOP_WtbezWu1qCbQg_jV1c3yO8Q(
        time, metadata, null);
  }
}
