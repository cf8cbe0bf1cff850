/*
 * Holds an event time and a DecoderCounters object. invoke passes both, plus a final null, to a
 * static AnalyticsCollector method.
 */
package com.google.android.exoplayer2.analytics;

import android.support.v4.media.session.MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver$$ExternalSyntheticThrowCCEIfNotNull0;

import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollector$$ExternalSyntheticLambda24 implements ListenerSet.Event {
  public final AnalyticsListener.EventTime f$0;
  /**
   * Reference to the counters passed in, not a snapshot. Its fields as they stand at invoke time
   * are what the callee reads.
   */
  public final DecoderCounters f$1;

  /**
   * Assigns the two parameters to the final fields. No other setup is done, so construction cannot
   * fail.
   */
  public AnalyticsCollector$$ExternalSyntheticLambda24(AnalyticsListener.EventTime time, DecoderCounters audioCounters) {
    f$0 = time;
    f$1 = audioCounters;
  }

  @Override
  public final void invoke(Object listener) {
    AnalyticsListener.EventTime time = f$0;
    DecoderCounters audioCounters = f$1;
    // Throws ClassCastException for any non-null listener.
    MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver$$ExternalSyntheticThrowCCEIfNotNull0.m(listener);
    AnalyticsCollector.$r8$lambda$Wz18FTMJGh88mYm4wwD4uO5ogtw(
        time, audioCounters, null);
  }
}
