/*
 * Holds an event time, a LoadEventInfo and a MediaLoadData, all captured at construction. invoke
 * sends the three, plus a final null, to a static AnalyticsCollector method that is different from
 * the one its three-field counterpart calls.
 */
package com.google.android.exoplayer2.analytics;

import android.support.v4.media.session.MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver$$ExternalSyntheticThrowCCEIfNotNull0;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollector$$ExternalSyntheticLambda17 implements ListenerSet.Event {
  public final AnalyticsListener.EventTime f$0;
  /**
   * Stored by reference; invoke reads this field and the next without changing them.
   */
  public final LoadEventInfo f$1;
  public final MediaLoadData f$2;

  /**
   * Fields are filled in the same order as the parameters, and invoke passes them on in that order
   * as well.
   */
  public AnalyticsCollector$$ExternalSyntheticLambda17(AnalyticsListener.EventTime time, LoadEventInfo loadEventInfo,
      MediaLoadData mediaLoadData) {
    f$0 = time;
    f$1 = loadEventInfo;
    f$2 = mediaLoadData;
  }

  @Override
  public final void invoke(Object listener) {
    AnalyticsListener.EventTime time = f$0;
    LoadEventInfo loadEventInfo = f$1;
    MediaLoadData mediaLoadData = f$2;
    // Throws ClassCastException for any non-null listener.
    MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver$$ExternalSyntheticThrowCCEIfNotNull0.m(listener);
    AnalyticsCollector.$r8$lambda$bj9_qW4dInB1cKlzq_o5fk5u6qg(
        time, loadEventInfo, mediaLoadData, null);
  }
}
